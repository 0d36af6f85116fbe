/*
 * Holds one row of ROOM_DB for RoomDbDao: a nullable id that becomes the SQLite row id on insert,
 * plus four text fields that may each be null.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A server area (room) the game can be played in: its id, name, address and port.
 */
public class RoomDb {
    private Long id;
    private String roomName;
    private String roomDetail;
    private String roomIp;
    /**
     * Kept as text to match the TEXT column, and no check here makes sure it holds a number.
     */
    private String roomPort;

    public RoomDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(String roomDetail) {
        this.roomDetail = roomDetail;
    }

    public String getRoomIp() {
        return roomIp;
    }

    public void setRoomIp(String roomIp) {
        this.roomIp = roomIp;
    }

    public String getRoomPort() {
        return roomPort;
    }

    public void setRoomPort(String roomPort) {
        this.roomPort = roomPort;
    }
}
