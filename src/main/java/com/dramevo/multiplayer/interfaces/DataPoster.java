/*
 * Generic single-method interface that accepts one value of T to post.
 */
package com.dramevo.multiplayer.interfaces;

public interface DataPoster<T> {
    public void postData(T data);
}
