/*
 * Adapts Retrofit's callback: a 2xx reply goes to onSuccess with the converted body, and any other
 * reply goes to onFailure carrying the HTTP status message.
 */
package com.dramevo.multiplayer.webapi.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    /**
     * Does nothing unless overridden; the progress body wrappers call it as bytes move.
     */
    public void onProgress(long current, long max) {

    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            onSuccess(call, response.body());
        else
            onFailure(call, new Throwable(response.message()));
    }

}
