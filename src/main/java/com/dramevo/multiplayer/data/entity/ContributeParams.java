/*
 * Write-only contribution request: gold and diamond, both long, and a region string, with no
 * getters.
 */
package com.dramevo.multiplayer.data.entity;

public class ContributeParams {
    private long gold;
    private long diamond;
    private String region;

    public void setGold(long gold) {
        this.gold = gold;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
