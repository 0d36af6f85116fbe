/*
 * Read-only description of one VIP product: product id, name, month count, currency, price and
 * original price, and a diamond count.
 */
package com.dramevo.multiplayer.data.entity;

public class VipPrice {
    private String productId;
    private String name;
    private int month;
    private String currency;
    /**
     * A float, so price and originalPrice carry fractional amounts in the given currency.
     */
    private float price;
    private float originalPrice;
    private int diamonds;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getMonth() {
        return month;
    }

    public String getCurrency() {
        return currency;
    }

    public float getPrice() {
        return price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
