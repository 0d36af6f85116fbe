/*
 * Mutable record of video advert task progress: the index of the last finished task and a long
 * time for when it finished, each with a getter and a setter.
 */
package com.dramevo.multiplayer.data.entity;

public class VideoAdvertTask {
    private int lastTaskFinishedIndex;
    private long lastTaskFinishedTime;

    public int getLastTaskFinishedIndex() {
        return lastTaskFinishedIndex;
    }

    public void setLastTaskFinishedIndex(int lastTaskFinishedIndex) {
        this.lastTaskFinishedIndex = lastTaskFinishedIndex;
    }

    public long getLastTaskFinishedTime() {
        return lastTaskFinishedTime;
    }

    public void setLastTaskFinishedTime(long lastTaskFinishedTime) {
        this.lastTaskFinishedTime = lastTaskFinishedTime;
    }
}
