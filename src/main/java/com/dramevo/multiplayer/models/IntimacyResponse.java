/*
 * Holds a single intimacy value. Nothing here assigns it, so a new instance reads 0.
 */
package com.dramevo.multiplayer.models;

public class IntimacyResponse {
    private long intimacy;

    public long getIntimacy() {
        return intimacy;
    }
}
