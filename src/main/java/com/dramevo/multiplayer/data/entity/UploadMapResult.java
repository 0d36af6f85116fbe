/*
 * Holds the id returned for an uploaded map, read-only.
 */
package com.dramevo.multiplayer.data.entity;

public class UploadMapResult {
    private long mapId;

    public long getMapId() {
        return mapId;
    }
}
