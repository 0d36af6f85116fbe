/*
 * Value of a description, its type and a stored time; with no setters, nothing changes after
 * construction.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

/**
 * One room description template: its game type ("general", "pvp", ...), the text, and the time
 * it was stored (ms), which MobileServerDescDbManage reads as the cache age.
 */
public class MobileServerDesc {
    private String desc;
    private String type;
    private long time;

    /**
     * Without a time argument, time stays 0.
     */
    public MobileServerDesc(String desc, String type) {
        this.desc = desc;
        this.type = type;
    }

    public MobileServerDesc(String desc, String type, long time) {
        this.desc = desc;
        this.type = type;
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
