/*
 * Holds one ranking reply: the caller's own RealmsRank entry, the ranked list and a time-left
 * value.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class RankResponse {
    private RealmsRank myRank;
    private List<RealmsRank> rankList;
    private long timeLeft;

    public RealmsRank getMyRank() {
        return myRank;
    }

    public void setMyRank(RealmsRank myRank) {
        this.myRank = myRank;
    }

    public List<RealmsRank> getRankList() {
        return rankList;
    }

    /**
     * Stores the given list reference without copying, so later edits to that list show through
     * getRankList.
     */
    public void setRankList(List<RealmsRank> rankList) {
        this.rankList = rankList;
    }

    public long getTimeLeft() {
        return timeLeft;
    }
}
