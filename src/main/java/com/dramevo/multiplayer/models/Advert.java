/*
 * Plain data holder for one advert, filled by Gson from JSON. The @SerializedName values bind the
 * snake_case JSON keys to the camelCase fields, so the Java fields can be renamed freely but the
 * annotation strings must match the JSON exactly. Every field is a String, so numeric-looking
 * values such as maxpayout stay text and any parsing is left to the caller. A field whose key is
 * absent from the JSON stays null.
 */
package com.dramevo.multiplayer.models;

import com.google.gson.annotations.SerializedName;

/**
 * 广告
 * <p/>
 */
public class Advert {
    /**
     * title, description and category use identical JSON and field names; the annotation pins them
     * so renaming the field does not change the parsed key.
     */
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "category")
    private String category;
    /**
     * JSON key pkg_name binds to pkgName; this and the next four fields differ in spelling between
     * JSON and Java.
     */
    @SerializedName(value = "pkg_name")
    private String pkgName;
    @SerializedName(value = "icon_url")
    private String iconUrl;
    @SerializedName(value = "ad_image")
    private String adImage;
    /**
     * imp_url and click_url are kept as raw strings; nothing in this class validates or resolves
     * them.
     */
    @SerializedName(value = "imp_url")
    private String impUrl;
    @SerializedName(value = "click_url")
    private String clickUrl;

    /**
     * key, tid and maxpayout use the JSON name unchanged.
     */
    @SerializedName(value = "key")
    private String key;
    @SerializedName(value = "tid")
    private String tid;
    @SerializedName(value = "maxpayout")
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
        // Null fields print as the text null. tid is printed without the quotes the other fields
        // get, e.g. tid=7 instead of tid='7'.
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
