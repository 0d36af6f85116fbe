/*
 * Read-only ranking entry: title, name, background picture and color, local and month ranking
 * toggles and a list of subtitle texts.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class RankingItem implements Serializable {
    private String title;
    private String name;
    private String bgPic;
    private String bgColor;
    private boolean showLocalRanking;
    private boolean showMonthRanking;
    /**
     * RankingText also implements Serializable, so these entries can be serialized with the item
     * when the list object is itself serializable.
     */
    private List<RankingText> subTitleList;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isShowLocalRanking() {
        return showLocalRanking;
    }

    public boolean isShowMonthRanking() {
        return showMonthRanking;
    }

    public List<RankingText> getSubTitleList() {
        return subTitleList;
    }
}
