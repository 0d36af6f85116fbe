/*
 * Reply of getGameList and findGame: the games found and an iTor value; gameList is null if it was
 * never filled.
 */
package com.lanlalin.game.entity;

import java.util.List;

public class GameListResult {
    private String iTor;
    private List<GameData> gameList;

    public String getITor() {
        return iTor;
    }

    public List<GameData> getGameList() {
        return gameList;
    }
}
