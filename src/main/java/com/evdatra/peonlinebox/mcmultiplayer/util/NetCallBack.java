/*
 * Turns the base NetCallBack's text-reply callbacks into three simpler abstract hooks, so
 * subclasses never handle status codes or headers.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import cz.msebera.android.httpclient.Header;

/**
 * Text reply handler of the old screens: the main flow's NetCallBack with the three hooks they
 * override. The reply body goes to myOnSuccess; a network error or an error status goes to
 * myOnFailure.
 */
public abstract class NetCallBack extends com.dramevo.multiplayer.util.NetCallBack {

    public abstract void myOnSuccess(String result);

    public abstract void myOnFailure(Throwable error);

    public abstract void myOnProgress(int bytesWritten, int totalSize);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        myOnSuccess(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Only the Throwable reaches myOnFailure; the status code and any error body are dropped
        // here.
        myOnFailure(throwable);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Counts above 2147483647 wrap when cast to int, so 3000000000 bytes arrive as
        // -1294967296.
        myOnProgress((int) bytesWritten, (int) totalSize);
    }
}
