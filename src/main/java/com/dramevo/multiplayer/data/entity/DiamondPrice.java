/*
 * Read-only diamond offer: diamonds and gift as ints and a double price; double arithmetic can
 * drift on exact decimal sums.
 */
package com.dramevo.multiplayer.data.entity;

public class DiamondPrice {
    private int diamonds;
    private int gift;
    private double price;

    public int getDiamonds() {
        return diamonds;
    }

    public int getGift() {
        return gift;
    }

    public double getPrice() {
        return price;
    }
}
