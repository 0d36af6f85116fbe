/*
 * Describes the newest release: its version code, download URL and MD5, a picture, two dialog
 * texts, and the version bounds and list used to decide forced updates. The class itself only
 * stores these values; whether an update is forced comes in as the argument of getContent.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * The newest app version and the rules that make an update forced.
 */
public class LatestVersion {
    private int newVersionCode;
    private String apkUrl;
    private String apkMd5;
    private String picUrl;
    private String content;
    private String forceUpdateContent;
    /**
     * Like the other fields, this has no setter and stays at its default, 0 or null, unless filled
     * from outside the class.
     */
    private int smallerThanVersion;
    private int forceUpdateMinVersionCode;
    private int forceUpdateMaxVersionCode;
    /**
     * These versions are strings while the other version fields are ints, so matching one against
     * an int version code needs a conversion.
     */
    private List<String> needTobeForceUpdateVersions;

    /**
     * The text shown in the update dialog: the forced-update text when the update is forced.
     */
    public String getContent(boolean isForceUpdate) {
        // Called with true while forceUpdateContent is null, this returns null; there is no
        // fallback to content.
        return isForceUpdate ? forceUpdateContent : content;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSmallerThanVersion() {
        return smallerThanVersion;
    }

    public int getForceUpdateMinVersionCode() {
        return forceUpdateMinVersionCode;
    }

    public int getForceUpdateMaxVersionCode() {
        return forceUpdateMaxVersionCode;
    }

    public List<String> getNeedTobeForceUpdateVersions() {
        return needTobeForceUpdateVersions;
    }
}
