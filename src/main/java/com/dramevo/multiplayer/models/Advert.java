package com.dramevo.multiplayer.models;

import au.c_2;

/**
 * 广告
 * <p/>
 */
public class Advert {
    @c_2(a = "title")
    private String title;
    @c_2(a = "description")
    private String description;
    @c_2(a = "category")
    private String category;
    @c_2(a = "pkg_name")
    private String pkgName;
    @c_2(a = "icon_url")
    private String iconUrl;
    @c_2(a = "ad_image")
    private String adImage;
    @c_2(a = "imp_url")
    private String impUrl;
    @c_2(a = "click_url")
    private String clickUrl;

    @c_2(a = "key")
    private String key;
    @c_2(a = "tid")
    private String tid;
    @c_2(a = "maxpayout")
    private String maxpayout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMaxpayout() {
        return maxpayout;
    }

    public void setMaxpayout(String maxpayout) {
        this.maxpayout = maxpayout;
    }

    @Override
    public String toString() {
        return "Advert{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", adImage='" + adImage + '\'' +
                ", impUrl='" + impUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", key='" + key + '\'' +
                ", tid=" + tid +
                ", maxpayout='" + maxpayout + '\'' +
                '}';
    }
}
