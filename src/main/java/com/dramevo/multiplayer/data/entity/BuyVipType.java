/*
 * Read-only vip result: vip as int, vipExpiredAt as long and diamonds as int.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyVipType {
    private int vip;
    private long vipExpiredAt;
    private int diamonds;

    public int getVip() {
        return vip;
    }

    public long getVipExpiredAt() {
        return vipExpiredAt;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
