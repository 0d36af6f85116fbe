/*
 * Plain data holder for one MC_VERSION row, which McVersionDao copies field by field. Every field
 * is a String or a boxed type, so any field may be null, and a null is stored as NULL.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A game version that can be downloaded: where from, its file name and MD5, and where it
 * lies once downloaded.
 */
public class McVersion {
    /**
     * Null until McVersionDao inserts the row and sets the assigned id.
     */
    private Long id;
    private String name;
    private String version;
    private String url;
    private String fileName;
    private String filePath;
    /**
     * Kept as text exactly as given; nothing here computes or checks it.
     */
    private String md5Value;
    /**
     * Can be true, false or null, and a null is kept as NULL rather than false.
     */
    private Boolean isDownLoad;

    public McVersion() {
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public Boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(Boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
