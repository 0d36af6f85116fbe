/*
 * Mutable record of one tribe map: its id, name, path and size, an int isSystem flag, and status
 * and progress values that setters let callers change after creation.
 */
package com.dramevo.multiplayer.data.entity;

public class TribeMap {
    private long id;
    private String mapName;
    private String mapPath;
    private long size;
    /**
     * An int, not a boolean, so callers compare it against numeric values. Its getter is
     * getIsSystem, named after the field.
     */
    private int isSystem;
    private int status;
    /**
     * A float, so fractional progress values are kept as given.
     */
    private float progress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapPath() {
        return mapPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
