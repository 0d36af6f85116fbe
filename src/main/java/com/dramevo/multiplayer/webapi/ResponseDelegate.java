/*
 * Adapts the raw ApiCallback interface to a ResultCallback that expects an HttpResponse wrapping a
 * list. Successes are cast unchecked and forwarded to onSuccessResult, errors go to onFailure with
 * code 0, and a null callback silently drops both.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;

import java.util.List;

public class ResponseDelegate<T> implements ApiCallback {
    private ResultCallback<HttpResponse<List<T>>> callback;

    public ResponseDelegate(ResultCallback<HttpResponse<List<T>>> callback) {
        this.callback = callback;
    }

    public void deliver(HttpResponse<List<T>> result) {
        if (callback != null) {
            callback.onSuccessResult(result);
        }
    }

    @Override
    public void onError(String msg) {
        if (callback != null) {
            callback.onFailure(0, msg);
        }
    }

    @Override
    public void onSuccess(Object result) {
        deliver((HttpResponse<List<T>>) result);
    }
}
