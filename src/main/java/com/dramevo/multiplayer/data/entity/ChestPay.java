/*
 * Read-only chest price: a string pay type and an int price.
 */
package com.dramevo.multiplayer.data.entity;

public class ChestPay {
    private String payType;
    private int price;

    public String getPayType() {
        return payType;
    }

    public int getPrice() {
        return price;
    }
}
