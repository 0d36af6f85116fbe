/*
 * Plain data holder for one LOCAL_TOOLS_ITEM row, which LocalToolsItemDao reads and writes field
 * by field. Every field is a boxed type, so null means not set, and it is stored as NULL rather
 * than as 0 or false.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A map, skin or plugin found on the device (type tells which), with whether it is in use
 * and whether it is ticked in the list.
 */
public class LocalToolsItem {
    /**
     * Null until LocalToolsItemDao inserts the item and copies the new row id back.
     */
    private Long id;
    private String dirName;
    private String levelName;
    /**
     * Stored as a nullable INTEGER, so an item may have no type at all.
     */
    private Integer type;
    private String path;
    private String picUrl;
    /**
     * This flag and the two after it can each be true, false or null, and a null reads back as
     * null, not as false.
     */
    private Boolean isDownload;
    private Boolean isUse;
    private Boolean isCheck;
    /**
     * Kept as a Long and bound with bindLong, so sizes above the int range fit.
     */
    private Long size;
    private Integer version;

    public LocalToolsItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(Boolean isDownload) {
        this.isDownload = isDownload;
    }

    public Boolean getIsUse() {
        return isUse;
    }

    public void setIsUse(Boolean isUse) {
        this.isUse = isUse;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
