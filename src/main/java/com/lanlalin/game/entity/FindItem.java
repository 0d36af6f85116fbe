/*
 * Request body of GameApi.findGame, holding the room ids to look up.
 */
package com.lanlalin.game.entity;

import java.util.List;

public class FindItem {
    private List<String> roomIds;

    public FindItem(List<String> roomIds) {
        this.roomIds = roomIds;
    }
}
