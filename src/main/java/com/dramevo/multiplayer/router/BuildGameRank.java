/*
 * One ranking row with getters for every field. Only userId and name have setters, so those two
 * can be changed after the row is filled. Controller passes the whole list and the local player's
 * own row on to onBuildGameResult.
 */
package com.dramevo.multiplayer.router;

/**
 * One row of a build-game result (parsed from the router's JSON): place, player, score and the
 * rewards the player gets.
 */
public class BuildGameRank {
    private int rank;
    private long userId;
    private String name;
    private int score;
    private int exp;
    private int gold;
    private int activeValues;

    public int getRank() {
        return rank;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public int getExp() {
        return exp;
    }

    public int getGold() {
        return gold;
    }

    public int getActiveValues() {
        return activeValues;
    }
}
