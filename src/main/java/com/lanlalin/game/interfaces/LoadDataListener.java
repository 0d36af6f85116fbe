/*
 * Single callback, postDate, that receives a loaded value of type T.
 */
package com.lanlalin.game.interfaces;

/**
 * Receives the result of a game loader.
 */
public interface LoadDataListener<T> {
    void postDate(T data);
}
