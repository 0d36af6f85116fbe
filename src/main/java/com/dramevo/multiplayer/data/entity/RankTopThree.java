/*
 * Holds a top-three ranking block: title, name, type, item name and a RealmsRank list.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class RankTopThree {
    /**
     * Every field has a setter but none has a getter, so once stored these values are reachable
     * from outside only by reflection.
     */
    private String title;
    private String name;
    private String type;
    private String itemName;
    private List<RealmsRank> rankList;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRankList(List<RealmsRank> rankList) {
        this.rankList = rankList;
    }
}
