package com.dramevo.multiplayer.webapi.api;

import dr.b_2;
import dr.d_2;
import dr.l_2;

/**
 * Adapter that turns a completed call into onSuccess or onFailure; onProgress does nothing unless
 * a subclass overrides it.
 */
public abstract class ApiCallback<T> implements d_2<T> {

    public abstract void onSuccess(b_2<T> call, T response);

    public void onProgress(long current, long max) {

    }

    @Override
    public void onResponse(b_2<T> call, l_2<T> response) {
        // A non-2xx status becomes a Throwable whose message is the HTTP reason phrase.
        if (response.e())
            onSuccess(call, response.f());
        else
            onFailure(call, new Throwable(response.c()));
    }

}
