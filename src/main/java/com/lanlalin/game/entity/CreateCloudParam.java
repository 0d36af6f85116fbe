/*
 * Collects the settings for creating a cloud server. The constructor seeds the version list from
 * the device, and every other field is filled through a write-only setter and keeps null, 0 or
 * false when left unset.
 */
package com.lanlalin.game.entity;

import android.content.Context;
import com.dramevo.multiplayer.util.McVersionUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * What is sent to create a cloud server.
 */
public class CreateCloudParam {
    private List<String> versions;
    private String gameId;
    private long userId;
    private long mapId;
    private int buyTime;
    private String gameName;
    private String description;
    private String icon;
    private String inviteCode;
    private int maxPlayers;
    private int gameType;
    private String password;
    private List<String> plugins;
    private List<String> thumbnails;

    /**
     * The cloud supports the game version installed on this device (the list a Cloud reports
     * back as its versions).
     */
    public CreateCloudParam(Context context) {
        // A new mutable list holding exactly one entry, so versions is never null, unlike plugins
        // and thumbnails.
        this.versions = new ArrayList<String>();
        // The context is only read here and is not stored.
        this.versions.add(McVersionUtil.getShortVersion(context));
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMapId(long mapId) {
        this.mapId = mapId;
    }

    public void setBuyTime(int buyTime) {
        this.buyTime = buyTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlugins(List<String> plugins) {
        // The caller's list is stored by reference, so changing that list later changes what this
        // object holds.
        this.plugins = plugins;
    }

    public void setThumbnails(List<String> thumbnails) {
        // Same by-reference rule as setPlugins.
        this.thumbnails = thumbnails;
    }
}
