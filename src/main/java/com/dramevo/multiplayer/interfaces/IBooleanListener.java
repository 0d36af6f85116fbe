/*
 * Callback contract reporting a success flag together with an integer code.
 */
package com.dramevo.multiplayer.interfaces;

public interface IBooleanListener {
    void postDate(boolean success,int code);
}
