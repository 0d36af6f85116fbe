/*
 * Holds a cached friend as a plain bean: profile values, relation and VIP flags, social counts and
 * a description of the game room they are in, with no logic beyond getters and setters. It can be
 * built empty and filled through the setters, or built in one call with the 36-argument
 * constructor, whose parameters follow the field order. Every field is a boxed type, so any of
 * them can be null to mean the value is not known.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A cached friend, with the game room they are in (status 0) if any.
 */
public class FriendCache {
    /**
     * id and userId are separate fields here, unlike in FriendDao, where the user id itself is the
     * row key.
     */
    private Long id;
    private Long userId;
    private Long growth;
    private String picUrl;
    private String details;
    private String nickName;
    /**
     * The VIP expiry is kept as text rather than as a number, so it cannot be compared numerically
     * with createTime or other Long times as stored.
     */
    private String vipExpiredAt;
    private Integer sex;
    private Integer level;
    private Integer status;
    /**
     * isBlack, isFollow, isFriend, isVip and isSpecial are Boolean wrappers, so each has three
     * states: true, false, and null for unknown. Unboxing a null one into a boolean throws
     * NullPointerException.
     */
    private Boolean isBlack;
    private Boolean isFollow;
    private Boolean isFriend;
    private Integer fansCount;
    private Integer followCount;
    /**
     * isVip is a flag while vip holds an Integer. The two are set independently, and nothing in
     * this class keeps them consistent; the same holds for lv and level.
     */
    private Boolean isVip;
    private Integer vip;
    private Integer lv;
    /**
     * charm is a Long here, while the CHARM property of FriendDao is declared int.
     */
    private Long charm;
    private String alias;
    private String cupId;
    private Boolean isSpecial;
    /**
     * From gameId to gameType the fields have the same names and types as the room fields of
     * Focus.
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
     * cloud has no counterpart among the Focus fields.
     */
    private String cloud;

    /**
     * The empty constructor leaves every field null until a setter is called.
     */
    public FriendCache() {
    }

    /**
     * Arguments are positional, and many neighbours share a type: sex, level and status are all
     * Integer, and gameId, gameName, version and engineVer are all String. Swapping two of them
     * still compiles but silently stores values in the wrong fields, so callers must follow the
     * declared order exactly.
     */
    public FriendCache(Long id, Long userId, Long growth, String picUrl, String details, String nickName, String vipExpiredAt, Integer sex, Integer level, Integer status, Boolean isBlack, Boolean isFollow, Boolean isFriend, Integer fansCount, Integer followCount, Boolean isVip, Integer vip, Integer lv, Long charm, String alias, String cupId, Boolean isSpecial, String gameId, String gameName, String version, String engineVer, Long size, Long hostId, Long createTime, Integer pri, Integer ping, Integer areaId, Integer netType, Integer maxUser, Integer gameType, String cloud) {
        // Each argument is stored as given, including nulls, with no checks or defaults.
        this.id = id;
        this.userId = userId;
        this.growth = growth;
        this.picUrl = picUrl;
        this.details = details;
        this.nickName = nickName;
        this.vipExpiredAt = vipExpiredAt;
        this.sex = sex;
        this.level = level;
        this.status = status;
        this.isBlack = isBlack;
        this.isFollow = isFollow;
        this.isFriend = isFriend;
        this.fansCount = fansCount;
        this.followCount = followCount;
        this.isVip = isVip;
        this.vip = vip;
        this.lv = lv;
        this.charm = charm;
        this.alias = alias;
        this.cupId = cupId;
        this.isSpecial = isSpecial;
        this.gameId = gameId;
        this.gameName = gameName;
        this.version = version;
        this.engineVer = engineVer;
        this.size = size;
        this.hostId = hostId;
        this.createTime = createTime;
        this.pri = pri;
        this.ping = ping;
        this.areaId = areaId;
        this.netType = netType;
        this.maxUser = maxUser;
        this.gameType = gameType;
        this.cloud = cloud;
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

    public Long getGrowth() {
        return growth;
    }

    public void setGrowth(Long growth) {
        this.growth = growth;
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

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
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

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(Boolean isVip) {
        this.isVip = isVip;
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

    public Long getCharm() {
        return charm;
    }

    public void setCharm(Long charm) {
        this.charm = charm;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCupId() {
        return cupId;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public Boolean getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(Boolean isSpecial) {
        this.isSpecial = isSpecial;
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

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
