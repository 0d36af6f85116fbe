/*
 * Read-only notification data: an int id, a title, a subtitle and an int versionCode.
 */
package com.dramevo.multiplayer.data.entity;

public class FcmNotification {
    private int id;
    private String title;
    private String subtitle;
    private int versionCode;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
