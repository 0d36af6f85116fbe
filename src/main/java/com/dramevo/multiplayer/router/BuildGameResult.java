/*
 * Gson model for a build-game ranking, with short keys "r" for the rank list and "s" for this
 * player's rank. Client.OnBuildGameResult substitutes an empty instance if either part is missing.
 */
package com.dramevo.multiplayer.router;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuildGameResult {
    @SerializedName(value = "r")
    private List<BuildGameRank> ranks;

    @SerializedName(value = "s")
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
