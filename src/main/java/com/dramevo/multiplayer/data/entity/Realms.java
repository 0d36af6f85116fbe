/*
 * Describes one game type: its names, mode, icon and color, description and icons, props ids and
 * PropsItem list, default Mc version, app version code, online count, hidden regions and a set of
 * feature flags. It implements Serializable, and so does PropsItem, so a Realms and its props can
 * be serialized as one object when the list object allows it. Only type, propsList, onlineNum and
 * ad have setters; every other field keeps what it was first filled with.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class Realms implements Serializable {
    private String type;
    private String typeName;
    private String gameName;
    private int gameMode;
    private String icon;
    private String bgColor;
    private String desc;
    private List<String> descIcons;
    /**
     * Ids held as strings, separate from propsList; nothing here keeps the two in step.
     */
    private List<String> props;
    private List<PropsItem> propsList;
    private String defaultMcVersion;
    private int appVersionCode;
    private int onlineNum;
    /**
     * Returned by reference; the class does no region matching of its own.
     */
    private List<String> unShowRegion;
    private boolean startBlockMan;
    private boolean showJob;
    private boolean showCultivate;
    private boolean showRankList;
    private boolean showSuperPlayer;
    private boolean ad;
    private List<String> showRewardType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameMode() {
        return gameMode;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getDescIcons() {
        return descIcons;
    }

    public List<String> getProps() {
        return props;
    }

    public List<PropsItem> getPropsList() {
        return propsList;
    }

    public void setPropsList(List<PropsItem> propsList) {
        this.propsList = propsList;
    }

    public String getDefaultMcVersion() {
        return defaultMcVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public List<String> getUnShowRegion() {
        return unShowRegion;
    }

    public boolean isStartBlockMan() {
        return startBlockMan;
    }

    public boolean isShowJob() {
        return showJob;
    }

    /**
     * Returns the same showJob field as isShowJob, so both methods always agree.
     */
    public boolean getIsShowJob() {
        return showJob;
    }

    public boolean isShowCultivate() {
        return showCultivate;
    }

    public boolean isShowRankList() {
        return showRankList;
    }

    public boolean isShowSuperPlayer() {
        return showSuperPlayer;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    /**
     * The reward rows ("Kill", "EXP", "Gold", "Stamina", ...) this game shows in its settlement.
     */
    public List<String> getShowRewardType() {
        return showRewardType;
    }
}
