/*
 * Read-only month and year prices kept as strings, so no arithmetic happens here.
 */
package com.dramevo.multiplayer.data.entity;

public class SimpleVipPrice {
    private String monthPrice;
    private String yearPrice;

    public String getMonthPrice() {
        return monthPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }
}
