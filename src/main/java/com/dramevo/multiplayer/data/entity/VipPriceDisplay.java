/*
 * Read-only VIP pricing view: the current product id, an expiry value, a sub flag, and products
 * nested two levels deep, a string key and then an integer key, leading to one VipPrice.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.Map;

public class VipPriceDisplay {
    private String productId;
    private long expired;
    private boolean sub;
    private Map<String, Map<Integer, VipPrice>> products;

    public String getProductId() {
        return productId;
    }

    public long getExpired() {
        return expired;
    }

    public boolean isSub() {
        return sub;
    }

    public Map<String, Map<Integer, VipPrice>> getProducts() {
        return products;
    }
}
