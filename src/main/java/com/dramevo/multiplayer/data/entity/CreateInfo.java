/*
 * Holds a long id, a map name and an int num. id and mapName can be read and set, but no method
 * here assigns num, so it stays at its starting value of 0.
 */
package com.dramevo.multiplayer.data.entity;

public class CreateInfo {
    private long id;
    private String mapName;
    private int num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getNum() {
        return num;
    }
}
