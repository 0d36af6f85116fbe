/*
 * Holds only a reply's status code; with no setter it reads 0 unless filled from outside.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A reply that carries only its code; 1 means success.
 */
public class HttpResult {
    private int code;

    public int getCode() {
        return code;
    }
}
