/*
 * Holds read-only settings: feature switches, an ad count, a time limit, version and payment
 * lists, plus a notice, a poster and an activities entry. They are exposed only through getters.
 * No setter or constructor writes the private fields, so any value other than null, false or zero
 * can only arrive by reflection.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ActivitiesConfig;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;
import java.util.List;

public class AppConfig {
    private boolean statisticsAPI;
    private Notice notice;
    private Poster poster;
    private boolean showAllHonorWall;
    private List<String> gameVersion;
    private boolean show3thAd;
    private int videoAdTimes;
    private boolean openDiamondBox;
    private String playIntroduceUrl;
    private boolean openAntiCheating;
    /**
     * This is a raw long with no unit applied here, and callers decide how to read it.
     */
    private long antiCheatingLimitTime;
    private List<String> supportFloatWindowGameVersions;
    private boolean openEmergenciesMechanism;
    private List<String> payMethods;
    private boolean showAd;
    private boolean subscribe;
    private ActivitiesConfig activitiesConfig;

    public boolean isStatisticsAPI() {
        return statisticsAPI;
    }

    public Notice getNotice() {
        return notice;
    }

    public Poster getPoster() {
        return poster;
    }

    public boolean isShowAllHonorWall() {
        return showAllHonorWall;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes what later
     * callers see.
     */
    public List<String> getGameVersion() {
        return gameVersion;
    }

    public boolean isShow3thAd() {
        return show3thAd;
    }

    public int getVideoAdTimes() {
        return videoAdTimes;
    }

    /**
     * This getter is named with get rather than is, unlike the other boolean getters, so callers
     * must use this exact name.
     */
    public boolean getOpenDiamondBox() {
        return openDiamondBox;
    }

    public String getPlayIntroduceUrl() {
        return playIntroduceUrl;
    }

    public boolean isOpenAntiCheating() {
        return openAntiCheating;
    }

    public long getAntiCheatingLimitTime() {
        return antiCheatingLimitTime;
    }

    public List<String> getSupportFloatWindowGameVersions() {
        return supportFloatWindowGameVersions;
    }

    public boolean isOpenEmergenciesMechanism() {
        return openEmergenciesMechanism;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public ActivitiesConfig getActivitiesConfig() {
        return activitiesConfig;
    }
}
