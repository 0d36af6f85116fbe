/*
 * Read-only bundle of diamonds as int, gold as long, and a PropsItem list that is returned as held
 * and is null until filled.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class Attachment {
    private int diamonds;
    private long gold;
    private List<PropsItem> props;

    public int getDiamonds() {
        return diamonds;
    }

    public long getGold() {
        return gold;
    }

    public List<PropsItem> getProps() {
        return props;
    }
}
