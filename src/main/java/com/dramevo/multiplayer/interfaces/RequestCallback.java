/*
 * Request callback: a start signal, an Object result, or failure details.
 */
package com.dramevo.multiplayer.interfaces;

public interface RequestCallback {
    void onStart();
    void onSuccess(Object object);
    void onFailed(int status, String id, String message);
}
