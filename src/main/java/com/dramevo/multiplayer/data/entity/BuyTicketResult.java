/*
 * Read-only wrapper of one int ticket value, which is 0 until filled.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyTicketResult {
    private int ticket;

    public int getTicket() {
        return ticket;
    }
}
