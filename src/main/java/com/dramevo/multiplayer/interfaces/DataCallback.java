package com.dramevo.multiplayer.interfaces;

/**
 * Receives the result of a background load (postData).
 */
public interface DataCallback<T> extends DataPoster<T> {
}
