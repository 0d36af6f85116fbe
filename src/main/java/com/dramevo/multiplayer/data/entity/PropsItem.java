/*
 * Describes one props entry: ids, name, description, URL, pay type, price, vip, quantity, usage
 * count, limit and gift id. It implements Serializable, so an entry can be passed whole through
 * Java serialization.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class PropsItem implements Serializable {
    private String propsId;
    private String propsTypeId;
    private String propsName;
    private String propsDesc;
    private String propsUrl;
    private String payType;
    /**
     * A float, so decimal prices such as 0.1 are stored approximately; showing them needs explicit
     * rounding.
     */
    private float propsPrice;
    private int vip;
    private int qty;
    private int usageCount;
    /**
     * Has no setter, unlike qty and usageCount, and the class never compares it with either.
     */
    private int limit;
    private String giftId;

    public String getPropsId() {
        return propsId;
    }

    public String getPropsTypeId() {
        return propsTypeId;
    }

    public String getPropsName() {
        return propsName;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public String getPropsUrl() {
        return propsUrl;
    }

    public String getPayType() {
        return payType;
    }

    public float getPropsPrice() {
        return propsPrice;
    }

    public void setPropsPrice(float propsPrice) {
        this.propsPrice = propsPrice;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public int getLimit() {
        return limit;
    }

    public String getGiftId() {
        return giftId;
    }
}
