package com.dramevo.multiplayer.router;

import annotation.JsonKey;

import java.util.List;

public class BuildGameResult {
    @JsonKey(name = "r")
    private List<BuildGameRank> ranks;

    @JsonKey(name = "s")
    private BuildGameRank myRank;

    public List<BuildGameRank> getRanks() {
        return ranks;
    }

    public void setRanks(List<BuildGameRank> ranks) {
        this.ranks = ranks;
    }

    public BuildGameRank getMyRank() {
        return myRank;
    }

    public void setMyRank(BuildGameRank myRank) {
        this.myRank = myRank;
    }
}
