/*
 * Dress purchase result: a map from string keys to Boolean status, plus the diamonds and golds
 * needed as ints.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.Map;

public class BuyDressResponse {
    private Map<String, Boolean> decorationPurchaseStatus;
    private int diamondsNeed;
    private int goldsNeed;

    /**
     * Values are boxed Booleans, so unboxing the result of get for an absent key throws
     * NullPointerException.
     */
    public Map<String, Boolean> getDecorationPurchaseStatus() {
        return decorationPurchaseStatus;
    }

    public int getDiamondsNeed() {
        return diamondsNeed;
    }

    public int getGoldsNeed() {
        return goldsNeed;
    }
}
