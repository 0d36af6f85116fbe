/*
 * Read-only serializable card for a recommended game: id, title, subtitle, icon, details, download
 * count, download URL, file name, APK size and a picture list.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendGame implements Serializable {
    private int id;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String details;
    /**
     * Held as text, like apkSize, so it cannot be compared or summed without parsing first.
     */
    private String downloadNum;
    private String downloadUrl;
    private String fileName;
    private String apkSize;
    private List<String> picList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDetails() {
        return details;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public List<String> getPicList() {
        return picList;
    }
}
