/*
 * Describes one game as a list row and as the game data in create and enter replies: its id, host,
 * look, ranks, type, version, occupancy and network figures. The showType constructor makes a
 * placeholder row and leaves every other field at 0, false or null. Most fields are read-only,
 * while ping, curGuest, netType and suspend can be updated in place.
 */
package com.lanlalin.game.entity;

public class GameData {
    private String id;
    private long hostId;
    private String hostName;
    private String name;
    private String picUrl;
    private int level;
    /**
     * level and lv are separate values with separate getters; neither is derived from the other.
     */
    private int lv;
    private int vip;
    private boolean special;
    private String cupId;
    private boolean charm;
    private int charmRank;
    private int contributionRank;
    /**
     * charmOrContributionRank is stored on its own and is not computed from charmRank and
     * contributionRank.
     */
    private int charmOrContributionRank;
    private boolean showNewLv;
    private int gameType;
    private String gameVersion;
    /**
     * mapSize is text here, while CreateGameParam sends it as an int.
     */
    private String mapSize;
    /**
     * curGuest changes through setCurGuest while maxGuest is read-only, so a row's occupancy can
     * be refreshed without touching its capacity.
     */
    private int curGuest;
    private int maxGuest;
    /**
     * ping is settable, so a caller can replace the received value with one it measured itself.
     */
    private int ping;
    private int pri;
    private int netType;
    private int noVisitor;
    private int showType;
    /**
     * suspend has a setter but no getter, so it can be written from Java but not read back.
     */
    private int suspend;

    public GameData() {
    }

    /**
     * A list row that is not a game: show type 1 is an advert slot, 2 the banner row.
     */
    public GameData(int showType) {
        this.showType = showType;
    }

    public boolean isVip() {
        // Any non-zero vip counts as VIP, so 1 and 3 both give true; getVip returns the raw
        // number.
        return vip != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getLv() {
        return lv;
    }

    public int getVip() {
        return vip;
    }

    public boolean isSpecial() {
        return special;
    }

    public String getCupId() {
        return cupId;
    }

    public boolean isCharm() {
        return charm;
    }

    public int getCharmRank() {
        return charmRank;
    }

    public int getContributionRank() {
        return contributionRank;
    }

    public int getCharmOrContributionRank() {
        return charmOrContributionRank;
    }

    public boolean isShowNewLv() {
        return showNewLv;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getMapSize() {
        return mapSize;
    }

    public int getCurGuest() {
        return curGuest;
    }

    public void setCurGuest(int curGuest) {
        this.curGuest = curGuest;
    }

    public int getMaxGuest() {
        return maxGuest;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getPri() {
        return pri;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNoVisitor() {
        return noVisitor;
    }

    public int getShowType() {
        return showType;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }
}
