/*
 * Holds a game's id, type and join time, written through setters; each stays null until set.
 */
package com.dramevo.visitor.data;

public class UploadCache {
    private String gameId;
    private Integer gameType;
    private Long joinTime;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }
}
