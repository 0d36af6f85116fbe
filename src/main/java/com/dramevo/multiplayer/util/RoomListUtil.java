/*
 * Converts stored rooms into room infos for the list screens and resolves poster URLs, delegating
 * both to DataUtils and RegionDataUtils.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.ArrayList;
import java.util.List;

public class RoomListUtil {
    public static List<RoomInfo> emptyRoomList() {
        // Returns a new list on each call, so a caller may add to it without touching anyone
        // else's list.
        return new ArrayList<RoomInfo>();
    }

    /**
     * The stored rooms as room infos; an empty list when they cannot be converted.
     */
    public static List<RoomInfo> convertRooms(List<RoomDb> rooms) {
        List<RoomInfo> result = DataUtils.convertToRoomInfo(rooms);
        // A null conversion becomes an empty list, so callers need no null check.
        return result == null ? emptyRoomList() : result;
    }

    public static String getPosterUrl(Poster poster) {
        return RegionDataUtils.getPosterUrl(poster);
    }
}
