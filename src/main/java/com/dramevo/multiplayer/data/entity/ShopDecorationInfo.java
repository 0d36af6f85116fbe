/*
 * Describes one shop decoration: ids, name, resource id, icon, price, currency, quantity, expire,
 * purchase state, page and whether buying succeeded. It implements Serializable; resourceId,
 * price, page and buySuccess can change after filling, and the other fields cannot.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class ShopDecorationInfo implements Serializable {
    private long id;
    private long typeId;
    private String name;
    private String resourceId;
    private String iconUrl;
    /**
     * A long, so large prices fit without int overflow; currency is a separate int that this class
     * does not interpret.
     */
    private long price;
    private int currency;
    private int quantity;
    private int expire;
    /**
     * An int rather than a boolean, so more than two states fit; the class gives its values no
     * meaning.
     */
    private int hasPurchase;
    private int page;
    private boolean buySuccess;

    public long getId() {
        return id;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getCurrency() {
        return currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getExpire() {
        return expire;
    }

    public int getHasPurchase() {
        return hasPurchase;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isBuySuccess() {
        return buySuccess;
    }

    public void setBuySuccess(boolean buySuccess) {
        this.buySuccess = buySuccess;
    }
}
