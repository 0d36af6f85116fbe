/*
 * Callback contract that passes a single T through its postDate method.
 */
package com.dramevo.multiplayer.interfaces;

public interface IMoreDataListener<T> {
    void postDate(T data);
}
