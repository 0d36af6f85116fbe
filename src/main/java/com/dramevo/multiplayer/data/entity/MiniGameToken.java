/*
 * Read-only token, signature and timestamp; the class does no signing or checking of its own.
 */
package com.dramevo.multiplayer.data.entity;

public class MiniGameToken {
    private String token;
    private String signature;
    private long timestamp;

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
