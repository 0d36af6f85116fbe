/*
 * Holds remote config and asset URLs as private constants and exposes them through static getters.
 */
package com.dramevo.multiplayer.data.constant;

public class UrlConstant {
    /**
     * Most of these URLs end in "?", so any text appended to them becomes the query string.
     */
    private static final String mcVersionList = "https://region.example/001/newMcVersion.json?";
    private static final String mobileOnlineRoom = "http://cdn.example/json/moblileRoom.json?";
    private static final String logo = "http://cdn.example/logo/new_ic_launcher.png?";
    private static final String userPicUrl = "http://pics.example/";
    /**
     * The subjects JSON is fetched from the same CDN host as the logo and room list.
     */
    private static final String subjects = "http://cdn.example/json/subjects.json?";
    private static final String joinTimeConfig  = "http://cdn.example/json/mcOnlineConfig.json?";
    private static final String commonProblemsConfig = "http://cdn.example/json/commonProblems.json?";
    private static final String baiDuYun = "http://cdn.example/json/baiduyun.json?";
    private static final String FAQConfig = "https://region.example/001/FAQs.json?";
    /**
     * This one already carries a query value after "?".
     */
    private static final String FAQConfigChina = "http://cdn-cn.example/FAQs.json?12";

    private static final String ksUserPicUrl = "http://avatars.example/";

    public static String getLogo() {
        return logo;
    }

    public static String getSubjects() {
        return subjects;
    }

    public static String getCommonProblemsConfig() {
        return FAQConfig;
    }

    public static String getMobileOnlineRoom() {
        return mobileOnlineRoom;
    }

    /**
     * Unlike the JSON URLs, this one ends with "/", so a relative path can follow it directly.
     */
    public static String getUserPicUrl() {
        return userPicUrl;
    }

    public static String getMcVersionList() {
        return mcVersionList;
    }

    /**
     * The region (server) list, a RegionList JSON; DataRequest falls back to the bundled asset of
     * the same name, regionList.json. The code names no path for it; it sits with the other
     * region configs.
     */
    public static String getNewServerList() {
        // The URL is returned as a literal and, unlike the constants above, has no trailing "?".
        return "https://region.example/001/regionList.json";
    }
}
