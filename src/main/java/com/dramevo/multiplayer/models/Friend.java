/*
 * Holds one user's profile as a plain data object with getters and setters and no logic. It is
 * Serializable, so Java serialization writes out all its fields, the nested Game included. equals
 * is not overridden, so two Friend objects with the same userId are still different objects.
 */
package com.dramevo.multiplayer.models;

import com.dramevo.multiplayer.data.sqlite.Game;
import java.io.Serializable;

public class Friend implements Serializable {
    private long userId;
    private String nickName;
    private String alias;
    private String picUrl;
    private String details;
    private int sex;
    private int level;
    /**
     * Separate from level; setting one leaves the other as it was.
     */
    private int lv;
    private int vip;
    /**
     * Separate from the int vip; both are stored exactly as given, with no link between them.
     */
    private boolean isVip;
    /**
     * Like isVip, it has a setter but no getter in this class.
     */
    private String vipExpiredAt;
    private String cupId;
    /**
     * Has a getter only, as does isManager.
     */
    private boolean special;
    private int status;
    private int isManager;
    /**
     * Game must be Serializable too; otherwise serializing a Friend that holds a game throws
     * NotSerializableException.
     */
    private Game game;
    private int charm;
    private boolean isBlack;
    private boolean isFollow;
    private boolean isFriend;
    /**
     * Stored with the rest of the fields, so it is serialized along with the profile data.
     */
    private boolean checked;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setVipExpiredAt(String vipExpiredAt) {
        this.vipExpiredAt = vipExpiredAt;
    }

    public String getCupId() {
        return cupId;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public boolean isSpecial() {
        return special;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsManager() {
        return isManager;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public boolean isBlack() {
        return isBlack;
    }

    /**
     * The setter names setBlack, setFollow and setIsFriend do not all follow one pattern, so look
     * each one up by its own name.
     */
    public void setBlack(boolean black) {
        this.isBlack = black;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean friend) {
        this.isFriend = friend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
