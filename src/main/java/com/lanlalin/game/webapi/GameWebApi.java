/*
 * Lets callers search for games without knowing the area: the area id is looked up at each call
 * and passed on.
 */
package com.lanlalin.game.webapi;

import com.dramevo.multiplayer.App;
import com.lanlalin.game.entity.FindItem;
import com.lanlalin.game.entity.GameListResult;

import teamnet.AreaLocator;

/**
 * Game search for the chosen area, forwarded to game.web.GameWebApi.
 */
public class GameWebApi {

    /** Never null; an empty result on failure. */
    public static GameListResult findGame(FindItem item, long userId, String token) {
        // App.getContext() is used, so callers need no Context, and a change of area applies from
        // the next search on.
        return game.web.GameWebApi.findGame(item, userId, token,
                AreaLocator.getInstance(App.getContext()).getAreaId());
    }
}
