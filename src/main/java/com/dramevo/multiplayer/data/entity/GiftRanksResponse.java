/*
 * Bundles a gift ranking: the caller's own GiftRanks row, the ranked list and a remaining-time
 * value.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class GiftRanksResponse {
    private GiftRanks myRank;
    private List<GiftRanks> rankList;
    /**
     * Has no setter, so it stays 0 unless filled from outside the class.
     */
    private long timeLeft;

    public GiftRanks getMyRank() {
        return myRank;
    }

    public void setMyRank(GiftRanks myRank) {
        this.myRank = myRank;
    }

    public List<GiftRanks> getRankList() {
        return rankList;
    }

    public void setRankList(List<GiftRanks> rankList) {
        this.rankList = rankList;
    }

    public long getTimeLeft() {
        return timeLeft;
    }
}
