/*
 * Holds one game entry as Gson reads it from or writes it to JSON, with a getter and setter per
 * field and no other logic. Gson fills fields by their @SerializedName keys, so the JSON names,
 * not the Java field names, must match the data. A key absent from the JSON leaves null for
 * strings and zero for numbers.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so adding, removing or retyping a field
 * changes the computed one, and copies serialized earlier stop deserializing.
 */
public class Game implements Serializable {
    /**
     * Read from the JSON key "id" as a string, unlike hostId and createTime, which are numbers.
     */
    @SerializedName(value = "id")
    private String gameId;

    @SerializedName(value = "name")
    private String gameName;

    @SerializedName(value = "version")
    private String version;

    @SerializedName(value = "engineVer")
    private String engineVer;

    @SerializedName(value = "size")
    private long size;

    @SerializedName(value = "hostId")
    private long hostId;

    @SerializedName(value = "createTime")
    private long createTime;

    @SerializedName(value = "type")
    private int gameType;

    @SerializedName(value = "ping")
    private int ping;

    @SerializedName(value = "areaId")
    private int areaId;

    @SerializedName(value = "netType")
    private int netType;

    @SerializedName(value = "maxUser")
    private int maxUser;

    /**
     * Filled from the JSON key "isPrivate" as an int, so a JSON boolean under that key would not
     * parse into this field.
     */
    @SerializedName(value = "isPrivate")
    private int pri;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEngineVer() {
        return engineVer;
    }

    public void setEngineVer(String engineVer) {
        this.engineVer = engineVer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }
}
