/*
 * Fixed at construction, with no setters. Controller calls the same showBuildTheme as for a
 * status, but with false, and puts buildTime where the picture goes, nickName where the time goes,
 * and score where the pen count goes.
 */
package com.dramevo.multiplayer.router;

/**
 * The build being voted on: its owner, its theme and the vote it got.
 */
public class BuildGameVoteInfo {
    private String nickName;
    private String buildTime;
    private short score;

    public BuildGameVoteInfo(String nickName, String buildTime, short score) {
        this.nickName = nickName;
        this.buildTime = buildTime;
        this.score = score;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public short getScore() {
        return score;
    }
}
