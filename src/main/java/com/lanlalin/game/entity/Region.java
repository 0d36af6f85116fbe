/*
 * One entry of RegionList. Its id, name and ip are read-only, while ping, held as text, is the one
 * value a caller can set.
 */
package com.lanlalin.game.entity;

public class Region {
    private int id;
    private String name;
    private String ip;
    private String ping;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }
}
