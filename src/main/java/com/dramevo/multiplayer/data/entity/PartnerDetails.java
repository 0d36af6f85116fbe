/*
 * Holds a partner pairing's details: nickname, sex, level, intimacy, age, declaration, ring id, a
 * Partner object and two UserInfo users.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.models.UserInfo;

public class PartnerDetails {
    private String nickName;
    private int sex;
    private int lv;
    /**
     * A long, unlike the int level and age, so totals past the int range do not overflow.
     */
    private long intimacy;
    private int age;
    private String declaration;
    /**
     * The only field with a setter; all others stay at their defaults unless filled from outside
     * the class.
     */
    private String ringId;
    private Partner partner;
    private UserInfo user1;
    private UserInfo user2;

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public int getLv() {
        return lv;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public int getAge() {
        return age;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public Partner getPartner() {
        return partner;
    }

    public UserInfo getUser1() {
        return user1;
    }

    public UserInfo getUser2() {
        return user2;
    }
}
