/*
 * Tribe settings read from server JSON through Gson, with SerializedName mapping the snake-case
 * keys. The two price getters return a default whenever the stored price is 0.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

public class TribeConfig {
    /**
     * A missing boolean key leaves the field false.
     */
    @SerializedName(value = "can_use_territory_manage")
    private boolean isCanUseTerritoryManage;

    @SerializedName(value = "enable_territory")
    private boolean isEnableTerritory;

    @SerializedName(value = "clan_create_price")
    private long tribeCreatePrice;

    @SerializedName(value = "clan_map_upload_price")
    private long tribeMapUploadPrice;

    public TribeConfig() {

    }

    /**
     * A missing key and an explicit 0 both leave 0 here, and either one gives 300. Any other
     * value, negative ones included, is returned as stored.
     */
    public long getTribeCreatePrice() {
        return tribeCreatePrice == 0 ? 300 : tribeCreatePrice;
    }

    public void setTribeCreatePrice(long tribeCreatePrice) {
        this.tribeCreatePrice = tribeCreatePrice;
    }

    /**
     * Same rule as the create price, with 10000 as the default for 0.
     */
    public long getTribeMapUploadPrice() {
        return tribeMapUploadPrice == 0 ? 10000 : tribeMapUploadPrice;
    }

    public void setTribeMapUploadPrice(long tribeMapUploadPrice) {
        this.tribeMapUploadPrice = tribeMapUploadPrice;
    }

    public boolean isCanUseTerritoryManage() {
        return isCanUseTerritoryManage;
    }

    public void setCanUseTerritoryManage(boolean canUseTerritoryManage) {
        isCanUseTerritoryManage = canUseTerritoryManage;
    }

    public boolean isEnableTerritory() {
        return isEnableTerritory;
    }

    public void setEnableTerritory(boolean enableTerritory) {
        isEnableTerritory = enableTerritory;
    }
}
