/*
 * Request body of GameApi.enterCloud with the entering player's display name and picture; the
 * fields are write-only and stay null when unset.
 */
package com.lanlalin.game.entity;

public class EnterCloudParam {
    private String nickName;
    private String picUrl;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
