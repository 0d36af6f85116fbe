/*
 * Holds one row of the WEB_MAP_ITEM table as plain mutable fields, with a no-argument constructor
 * and one getter and setter per field. WebMapItemDao reads the getters when it binds an insert or
 * update, and calls the setters when it loads a row from a cursor.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A map offered for download, as the server lists it and as it is cached locally;
 * releaseTime is a yyyy-MM-dd date, type and studio are category names.
 */
public class WebMapItem {
    /**
     * Primary key, stored in the _id column. It stays null until an insert, when
     * WebMapItemDao.updateKeyAfterInsert writes the new row id here; while it is null, hasKey
     * reports false.
     */
    private Long id;
    private String name;
    private String desc;
    private String type;
    private String author;
    /**
     * Boxed Long rather than long, so an absent value stays null and is stored as SQL NULL instead
     * of 0.
     */
    private Long size;
    private Long downTimes;
    private Long version;
    /**
     * Each picture URL is its own TEXT column; no list or array sits behind the three of them.
     */
    private String picUrl1;
    private String picUrl2;
    private String picUrl3;
    private String downLoadUrl;
    private String studio;
    /**
     * Kept as a String and stored as TEXT; nothing in this class or its DAO parses or checks its
     * format.
     */
    private String releaseTime;

    /**
     * readEntity creates instances with this constructor and then sets every field from the
     * cursor.
     */
    public WebMapItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getDownTimes() {
        return downTimes;
    }

    public void setDownTimes(Long downTimes) {
        this.downTimes = downTimes;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
