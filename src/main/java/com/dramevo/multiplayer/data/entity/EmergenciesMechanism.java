/*
 * Read-only update notice data: package name and version code, a show type, update text, picture,
 * jump and download urls, an md5 string and version bounds. The bounds are smallerThanVersion, a
 * forced-update range from forceUpdateMinVersionCode to forceUpdateMaxVersionCode, and a list of
 * versions; this class stores them and applies none of them.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class EmergenciesMechanism {
    private String packageName;
    private int versionCode;
    private int showType;
    private String updateInfo;
    private String picUrl;
    private String jumpUrl;
    private String downloadUrl;
    private String md5;
    private int smallerThanVersion;
    private int forceUpdateMinVersionCode;
    private int forceUpdateMaxVersionCode;
    /**
     * Entries are Strings while the range bounds are ints, so an int version code has to be
     * converted before it can be compared with this list.
     */
    private List<String> needTobeForceUpdateVersions;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getShowType() {
        return showType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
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
