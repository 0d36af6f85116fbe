/*
 * Describes one chest as Gson parses it: identity, name, description, price (ChestPay) and
 * contents. Fields without @SerializedName bind to JSON keys equal to their Java names, so
 * renaming chestId, chestName, desc, pay, include or chestItems changes which key is read.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Chest
{
    private String chestId;
    /**
     * The JSON key is icon, not url; only the Java field and its getter and setter use the name
     * url.
     */
    @SerializedName("icon")
    private String url;
    private String chestName;
    private String desc;
    private ChestPay pay;
    /**
     * A nested list in which the outer list groups inner lists of ChestItem. An absent key leaves
     * the field null rather than empty, so callers must check it before iterating.
     */
    private List<List<ChestItem>> include;
    private String chestItems;

    public String getChestId() {
        return chestId;
    }

    public void setChestId(String chestId) {
        this.chestId = chestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChestName() {
        return chestName;
    }

    public void setChestName(String chestName) {
        this.chestName = chestName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ChestPay getPay() {
        return pay;
    }

    public void setPay(ChestPay pay) {
        this.pay = pay;
    }

    public List<List<ChestItem>> getInclude() {
        return include;
    }

    public void setInclude(List<List<ChestItem>> include) {
        this.include = include;
    }

    public String getChestItems() {
        return chestItems;
    }

    public void setChestItems(String chestItems) {
        this.chestItems = chestItems;
    }
}
