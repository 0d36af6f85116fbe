package com.dramevo.multiplayer.webapi;

/**
 * Callback for one API request: onSuccess with the parsed body, onError with a message. A named
 * ApiCallback, so it can be passed wherever an ApiCallback is taken.
 */
public interface RequestCallback<T> extends ApiCallback<T> {
}
