/*
 * Territory settings of a tribe: the remaining time, whether bombs are enabled, whether item
 * blocking is on, and the list of disabled BanGoods items. The time and both flags have setters,
 * while the item list has only a getter.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.minecraft.mcfloat.entity.BanGoods;
import java.util.List;

public class TribeTerritoryData {
    private long remainTime;
    private boolean enableBomb;
    private boolean enableBlockingItems;
    private List<BanGoods> disableItems;

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isEnableBomb() {
        return enableBomb;
    }

    public void setEnableBomb(boolean enableBomb) {
        this.enableBomb = enableBomb;
    }

    public boolean isEnableBlockingItems() {
        return enableBlockingItems;
    }

    public void setEnableBlockingItems(boolean enableBlockingItems) {
        this.enableBlockingItems = enableBlockingItems;
    }

    public List<BanGoods> getDisableItems() {
        return disableItems;
    }
}
