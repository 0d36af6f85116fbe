/*
 * Holds one tribe's profile, its economy, its member counts and lists, its honors, and the current
 * player's role code in it, and turns that role into permission checks.
 * hasTerritoryManagePermissions is the base check, and the kick and map permissions build on it.
 * The kick check adds a rank comparison in which a lower code ranks higher. findHonorNum scans the
 * honor list for a count. Because the class implements Serializable, every non-transient field,
 * including the TribeMember and Honor lists, is part of its serialized form.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import java.io.Serializable;
import java.util.List;

/**
 * A tribe and the current player's role in it: 10 chief, 20 elders, 30 creator, 40 member.
 */
public class Tribe implements Serializable {
    private long id;
    private String name;
    private String pic;
    private String desc;
    private String bulletin;
    private String chief;
    private String groupId;
    private int lv;
    private int vip;
    private long money;
    private long wealth;
    private int curUsers;
    private int maxUsers;
    /**
     * The player's role code, compared against IntConstant.TRIBE_CHIEF and
     * IntConstant.TRIBE_ELDERS. It starts at 0 until setRole is called.
     */
    private int role;
    private int tribeStatus;
    private long remainTime;
    private boolean hasManor;
    private boolean signed;
    private List<String> tags;
    private List<TribeMember> managerList;
    private List<TribeMember> moneyRankList;
    private List<TribeMember> signinList;
    /**
     * Honor entries, each with an id and a count. findHonorNum reads them and treats a null list
     * as having no honors.
     */
    private List<Honor> honor;

    /**
     * The chief has role 10.
     */
    public boolean isChief() {
        return role == IntConstant.TRIBE_CHIEF;
    }

    /**
     * Chiefs (role 10) and elders (role 20) manage the territory.
     */
    public boolean hasTerritoryManagePermissions() {
        // Any other role, such as creator or member, fails both comparisons, so it gets no
        // territory, kick or map rights through this check.
        return role == IntConstant.TRIBE_CHIEF || role == IntConstant.TRIBE_ELDERS;
    }

    /**
     * A manager may kick members ranked below them: roles run 10 chief, 20 elders, 30 creator,
     * 40 member, so a lower code ranks higher.
     */
    public boolean hasKickOutOthersPermissions(int otherRole) {
        // Both parts must hold. A chief (10) may kick an elder (20) because 10 < 20. An elder may
        // not kick a chief, because 20 < 10 fails, or another elder, because 20 < 20 fails. A
        // creator never passes, whatever otherRole is, because the first part already fails.
        return hasTerritoryManagePermissions() && role < otherRole;
    }

    /**
     * Tribe maps are uploaded and deleted by those who manage the territory.
     */
    public boolean hasUploadMapOrDeleteMapPermissions() {
        // Delegates, so map rights follow any change to who manages the territory.
        return hasTerritoryManagePermissions();
    }

    /**
     * The count of the honor with this id that the tribe holds, or 0 when it has none.
     */
    public int findHonorNum(String honorId) {
        // A null list or a null id skips the scan and falls through to 0.
        if (honor != null && honorId != null) {
            for (Honor h : honor) {
                // The call is honorId.equals rather than h.getId().equals, so an entry with a null
                // id does not throw. The first matching entry wins, so a duplicate id later in the
                // list is never counted.
                if (honorId.equals(h.getId())) {
                    return h.getNum();
                }
            }
        }
        // A return of 0 means either that the id was not found or that the stored count is 0.
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getChief() {
        return chief;
    }

    public String getGroupId() {
        return groupId;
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

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getWealth() {
        return wealth;
    }

    public int getCurUsers() {
        return curUsers;
    }

    public void setCurUsers(int curUsers) {
        this.curUsers = curUsers;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getTribeStatus() {
        return tribeStatus;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isHasManor() {
        return hasManor;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<TribeMember> getManagerList() {
        return managerList;
    }

    public List<TribeMember> getMoneyRankList() {
        return moneyRankList;
    }

    public List<TribeMember> getSigninList() {
        return signinList;
    }

    public void setSigninList(List<TribeMember> signinList) {
        this.signinList = signinList;
    }
}
