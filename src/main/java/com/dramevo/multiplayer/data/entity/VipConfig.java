/*
 * VIP page configuration: a list of banners and a map from string keys to SimpleVipPrice entries,
 * both read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;
import java.util.Map;

public class VipConfig {
    private List<Banner> banner;
    private Map<String, SimpleVipPrice> simpleVipPrice;

    public List<Banner> getBanner() {
        return banner;
    }

    public Map<String, SimpleVipPrice> getSimpleVipPrice() {
        return simpleVipPrice;
    }
}
