/*
 * Delivers one request's outcome: the parsed result, or an error message.
 */
package com.dramevo.multiplayer.webapi;

public interface ApiCallback<T> {
    void onSuccess(T result);
    void onError(String message);
}
