/*
 * Plain entity for one row of the CLOUD_MAP table, mapped by CloudMapDao. id is a boxed Long so it
 * may be null until insert, while every other number and flag is primitive and stored NOT NULL.
 * isCheck and isUpload are saved as 0 or 1, curSize and totalSize as REAL, and progress as an int.
 * The class never derives progress from the two sizes, so callers set each of them separately.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A world map kept on the cloud server, or a local world with its upload state and progress.
 */
public class CloudMap {
    private Long id;
    private String mapName;
    private String fileName;
    private String filePath;
    private long size;
    private boolean isCheck;
    private boolean isUpload;
    private float curSize;
    private float totalSize;
    private int progress;

    public CloudMap() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The getter is named getIsCheck, not isCheck, and CloudMapDao calls it by this name.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * This is a float here but is stored as REAL, a double, so the value round-trips unchanged.
     */
    public float getCurSize() {
        return curSize;
    }

    public void setCurSize(float curSize) {
        this.curSize = curSize;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
