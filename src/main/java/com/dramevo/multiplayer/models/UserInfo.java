/*
 * A full player profile: identity, levels, VIP, currencies, social counts, follow and friend flags
 * toward the viewer, clan, partner, gifts and honors. Most fields are read-only. Only nickname,
 * picture, sex and details have setters, which matches the profile fields that RegisterForm sends.
 */
package com.dramevo.multiplayer.models;

import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import java.util.List;

public class UserInfo {
    private long userId;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String email;
    private String deviceToken;
    private int level;
    private int lv;
    private int growth;
    /**
     * vip is a number, not a flag. isVip turns any nonzero value into true, for example 3 gives
     * true and 0 gives false, while getVip returns the number itself.
     */
    private int vip;
    private long vipExpiredAt;
    private boolean special;
    private String cupId;
    private String skinId;
    private long gold;
    private int diamonds;
    private int bigSpeaker;
    private int smallSpeaker;
    private int charm;
    private int circleNum;
    private int fansCount;
    private int followCount;
    private int friendCount;
    private long gameTimeAvg;
    /**
     * These flags are read through getIsFollow and getIsFriend, not isFollow/isFriend as in
     * Relation; callers must use those names.
     */
    private boolean isFollow;
    private boolean isFriend;
    private int isManager;
    private long clanId;
    private int clanLv;
    private String clanName;
    /**
     * partner, gifts and honor have no initial value here, so they stay null, not empty, when
     * nothing fills them. Callers must check them before use.
     */
    private Partner partner;
    private List<Gift> gifts;
    private List<Honor> honor;

    public boolean isVip() {
        return vip != 0;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * These four setters change only the in-memory object; nothing here sends the change anywhere.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getLevel() {
        return level;
    }

    public int getLv() {
        return lv;
    }

    public int getGrowth() {
        return growth;
    }

    public int getVip() {
        return vip;
    }

    public long getVipExpiredAt() {
        return vipExpiredAt;
    }

    public boolean isSpecial() {
        return special;
    }

    public String getCupId() {
        return cupId;
    }

    public String getSkinId() {
        return skinId;
    }

    public long getGold() {
        return gold;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getBigSpeaker() {
        return bigSpeaker;
    }

    public int getSmallSpeaker() {
        return smallSpeaker;
    }

    public int getCharm() {
        return charm;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public long getGameTimeAvg() {
        return gameTimeAvg;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public int getIsManager() {
        return isManager;
    }

    public long getClanId() {
        return clanId;
    }

    public int getClanLv() {
        return clanLv;
    }

    public String getClanName() {
        return clanName;
    }

    public Partner getPartner() {
        return partner;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public List<Honor> getHonor() {
        return honor;
    }
}
