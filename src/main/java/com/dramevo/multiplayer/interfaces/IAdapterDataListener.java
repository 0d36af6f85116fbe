/*
 * Callback contract that hands one result of type T to its receiver.
 */
package com.dramevo.multiplayer.interfaces;

public interface IAdapterDataListener<T> {
    void postData(T data);
}
