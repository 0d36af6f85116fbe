package com.dramevo.multiplayer.data.entity;

public class GameVersionItem {
    private String verName;
    private String ver;
    private int id;

    public GameVersionItem(String verName, String ver, int id) {
        this.verName = verName;
        this.ver = ver;
        this.id = id;
    }

    public String getVerName() {
        return verName;
    }

    public String getVer() {
        return ver;
    }

    public int getId() {
        return id;
    }
}
