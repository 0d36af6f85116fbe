/*
 * Gathers what an invitation shows about the inviting player: sex, user id, nickname, avatar URL
 * and game version text, together with the game mode and map size the caller passes in. One
 * constructor reads the player from the AccountCenter returned by NewInstance(); the other reads
 * the same values from a given UserInfo. Both build the version text from
 * McVersionUtil.getShortVersion(context) with a "v " prefix, and both use a fixed launcher-icon
 * URL when the avatar is null. The rest of the class is plain accessors.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.McVersionUtil;

public class InvitationInfo {
    private int sex;
    private long id;
    private String nickName;
    private String gameMode;
    private String gameVersion;
    private String mapSize;
    private String picUrl;

    /**
     * The AccountCenter is fetched through NewInstance() again for each field, and each call reads
     * one value from it. The context is used only to look up the short version.
     */
    public InvitationInfo(Context context, String gameMode, String mapSize) {
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        // Maps sex value 2 to 1 and keeps every other value as it is, so 2 → 1, 1 → 1, 0 → 0. This
        // puts both 1 and 2 into the single value 1, which SexType.setSexIcon also draws as a boy.
        this.sex = AccountCenter.NewInstance().getSex() == 2 ? 1 : AccountCenter.NewInstance().getSex();
        //玩家id
        this.id = AccountCenter.NewInstance().getUserId();
        //玩家头像
        this.picUrl = AccountCenter.NewInstance().getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : AccountCenter.NewInstance().getPicUrl();
        //游戏版本号
        this.gameVersion = "v " + McVersionUtil.getShortVersion(context);
        //玩家昵称
        this.nickName = AccountCenter.NewInstance().getNickName();
    }

    /**
     * Works like the AccountCenter constructor, but all player fields come from userInfo, which
     * must not be null.
     */
    public InvitationInfo(Context context, String gameMode, String mapSize, com.dramevo.multiplayer.models.UserInfo userInfo) {
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        // Applies the same 2 → 1 mapping as the other constructor, so both paths give the same sex
        // codes.
        this.sex = userInfo.getSex() == 2 ? 1 : userInfo.getSex();
        //玩家id
        this.id = userInfo.getUserId();
        //玩家头像
        this.picUrl = userInfo.getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : userInfo.getPicUrl();
        //游戏版本号
        this.gameVersion = "v " + McVersionUtil.getShortVersion(context);
        //玩家昵称
        this.nickName = userInfo.getNickName();
    }


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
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

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
