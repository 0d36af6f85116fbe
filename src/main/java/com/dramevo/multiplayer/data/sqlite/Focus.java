/*
 * Holds one followed user's profile, their relation flags and a description of the game room they
 * are in, as a plain bean with no logic of its own. FocusDao stores it in the FOCUS table. When
 * loading, it creates one with the no-argument constructor and fills every field through the
 * setters. When saving, it reads the fields back through the getters. Every field is a boxed type,
 * so any of them can be null; a null field is stored as SQL NULL and read back as null, so unset
 * values survive a round trip unchanged.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A user the user follows, with the game room they are in (status 0) if any.
 */
public class Focus {
    /**
     * Row key in the FOCUS table. A null id lets SQLite choose the row id on insert, and FocusDao
     * then writes that id back here.
     */
    private Long id;
    private Long userId;
    private String picUrl;
    private String details;
    private String nickName;
    private Integer sex;
    private Integer level;
    private Integer status;
    /**
     * Each of these three flags has three states. Null means unknown and is stored as NULL, while
     * true and false are stored as 1 and 0.
     */
    private Boolean isBlack;
    private Boolean isFollow;
    private Boolean isFriend;
    /**
     * From here to gameType the fields describe the room and have the same names and types as the
     * room fields of FriendCache, so room values can be copied field by field between the two.
     */
    private String gameId;
    private String gameName;
    private String version;
    private String engineVer;
    private Long size;
    private Long hostId;
    private Long createTime;
    private Integer pri;
    private Integer ping;
    private Integer areaId;
    private Integer netType;
    private Integer maxUser;
    private Integer gameType;

    /**
     * Required by FocusDao.readEntity, which creates an empty instance and then sets all 24 fields
     * from a cursor row.
     */
    public Focus() {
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPri() {
        return pri;
    }

    public void setPri(Integer pri) {
        this.pri = pri;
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

    public Integer getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(Integer maxUser) {
        this.maxUser = maxUser;
    }

    public Integer getGameType() {
        return gameType;
    }

    public void setGameType(Integer gameType) {
        this.gameType = gameType;
    }
}
