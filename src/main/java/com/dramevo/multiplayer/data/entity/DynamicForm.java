/*
 * All seven values are fixed by the constructor and none has a setter. desc also has no getter,
 * unlike the other six fields, so code that reads a DynamicForm through its methods cannot get the
 * text back.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A friend-circle post sent to /dynamic/api/v1/add; its fields are those the circle list
 * (FriendCircle) reads back: type, text, image, kills (or score), ranking (flags) and gold.
 */
public class DynamicForm {
    private int type;
    private String desc;
    private String descUrl;
    private int kills;
    private int ranking;
    private long gold;
    private int score;

    /**
     * type, kills, ranking and score are all ints, so passing them in the wrong order still
     * compiles, and the mistake only shows up in the posted data.
     */
    public DynamicForm(int type, String desc, String descUrl, int kills, int ranking, long gold, int score) {
        this.type = type;
        this.desc = desc;
        this.descUrl = descUrl;
        this.kills = kills;
        this.ranking = ranking;
        this.gold = gold;
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public int getKills() {
        return kills;
    }

    public int getRanking() {
        return ranking;
    }

    public long getGold() {
        return gold;
    }

    public int getScore() {
        return score;
    }
}
