/*
 * Builds Retrofit service proxies that share one lazily created Retrofit instance. That instance
 * has short connect and read timeouts, a Gson converter and an error-handling call adapter. A new
 * OkHttpClient is built on every call, but only the one from the first call is kept, inside the
 * shared instance.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiServiceFactory {

    private static Retrofit retrofit = null;

    public static <T> T createService(Class<T> serviceClass) {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .build();

        if (retrofit == null) {
            synchronized (ApiClient.class) {
                // Checked again after taking the lock, so a thread that waited on the lock reuses
                // the instance another thread just built.
                if (retrofit == null)
                    retrofit = new Retrofit.Builder().client(httpClient).baseUrl("http://cloud-api.example:8911")
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
            }
        }
        return retrofit.create(serviceClass);
    }
}
