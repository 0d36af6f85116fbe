/*
 * Gift message data: msgId, userId, name, url, lv and the friend flag, the gift id and name, an
 * int qty, a long date and a reSend flag. Only qty and reSend can be changed, so a held gift can
 * be updated in place while the user and gift identity stay fixed.
 */
package com.dramevo.multiplayer.data.entity;

public class Gift {
    private long msgId;
    private long userId;
    private String name;
    private String url;
    private int lv;
    private boolean friend;
    private String giftId;
    private String giftName;
    private int qty;
    private long date;
    /**
     * reSend starts false on a new instance and changes only through setReSend.
     */
    private boolean reSend;

    public long getMsgId() {
        return msgId;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getLv() {
        return lv;
    }

    public boolean isFriend() {
        return friend;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Accepts any int, including 0 or negative values, because no range check is made here.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public long getDate() {
        return date;
    }

    public boolean isReSend() {
        return reSend;
    }

    public void setReSend(boolean reSend) {
        this.reSend = reSend;
    }
}
