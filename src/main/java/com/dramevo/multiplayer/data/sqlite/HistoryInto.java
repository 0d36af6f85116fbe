/*
 * Holds one HISTORY_INTO row as mutable state that HistoryIntoDao copies to and from the table.
 * Unlike GroupChatCache, every field is a boxed type, so any of them can be null. The DAO stores
 * such nulls as SQL NULL and reads them back as null rather than as a number or false. Each field
 * lines up with one Property, one column and one bind index in the DAO, so a new field needs
 * changes there too.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A game room the user joined before, with its host, kept newest first by joinTime.
 */
public class HistoryInto {
    /**
     * Null until inserted. The DAO then sets it to the rowid SQLite assigned.
     */
    private Long id;
    private Long userId;
    private Long joinTime;
    private Integer sex;
    private Integer level;
    private Integer status;
    /**
     * An Integer, not a Boolean, so it is stored and read back as the number itself rather than
     * reduced to 1 or 0 like isBlack.
     */
    private Integer isOnline;
    private String picUrl;
    private String nickName;
    /**
     * These three Booleans have three states: true and false are stored as 1 and 0, and null stays
     * NULL. Callers must check for null before unboxing.
     */
    private Boolean isBlack;
    private Boolean isFollow;
    private Boolean isFriend;
    /**
     * The string ids are stored as TEXT, while userId and gameUserId are numeric and stored as
     * INTEGER.
     */
    private String gameId;
    private String gameName;
    private String version;
    private String engineVer;
    private String gameUserName;
    /**
     * A Long, so values beyond the int range keep their full width through the INTEGER column.
     */
    private Long size;
    private Long gameUserId;
    private Integer ping;
    private Integer areaId;
    private Integer netType;
    private Integer gameType;
    private Integer isPrivate;
    private Integer vip;
    /**
     * lv and level are separate fields with separate columns, and the DAO never copies one into
     * the other.
     */
    private Integer lv;

    public HistoryInto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Boolean getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(Boolean isBlack) {
        this.isBlack = isBlack;
    }

    public Boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(Boolean isFollow) {
        this.isFollow = isFollow;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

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

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(Long gameUserId) {
        this.gameUserId = gameUserId;
    }

    public Integer getPing() {
        return ping;
    }

    public void setPing(Integer ping) {
        this.ping = ping;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Integer getNetType() {
        return netType;
    }

    public void setNetType(Integer netType) {
        this.netType = netType;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }

    public Integer getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getLv() {
        return lv;
    }

    public void setLv(Integer lv) {
        this.lv = lv;
    }
}
