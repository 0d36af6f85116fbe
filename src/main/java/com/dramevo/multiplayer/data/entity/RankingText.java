/*
 * Read-only serializable subtitle for a ranking: subTitle, name, labelRankScore, labelItemName and
 * itemType strings. Nothing here formats the labels or checks itemType.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class RankingText implements Serializable {
    private String subTitle;
    private String name;
    private String labelRankScore;
    private String labelItemName;
    private String itemType;

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public String getLabelRankScore() {
        return labelRankScore;
    }

    public String getLabelItemName() {
        return labelItemName;
    }

    public String getItemType() {
        return itemType;
    }
}
