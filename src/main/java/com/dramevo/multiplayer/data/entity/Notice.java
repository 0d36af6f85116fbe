/*
 * Holds one notice: title, msg and notice text, sendTime, startTime and stopTime values and an
 * isLook flag. No times are compared here; the class only stores them.
 */
package com.dramevo.multiplayer.data.entity;

public class Notice {
    private String title;
    private String msg;
    private String notice;
    private long sendTime;
    private long startTime;
    private long stopTime;
    /**
     * The only field with a setter, setIsLook; every other field keeps what it was first filled
     * with.
     */
    private boolean isLook;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getNotice() {
        return notice;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public boolean isLook() {
        return isLook;
    }

    public void setIsLook(boolean look) {
        this.isLook = look;
    }
}
