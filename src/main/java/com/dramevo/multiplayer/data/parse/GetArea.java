/*
 * Plain data holder for one area entry: an id, an IP string, a name and its list of RoomDb rooms.
 * It is read and written only through its getters and setters.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.List;

public class GetArea {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long locId;
    private String ip;
    private String locName;
    private List<RoomDb> roomInfo;

    public List<RoomDb> getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(List<RoomDb> roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getLocName() {
        return locName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public Long getLocId() {
        return locId;
    }

    public void setLocId(Long locId) {
        this.locId = locId;
    }
}
