/*
 * Calls MicmoonApi.loadPubAdvert through ApiClient.createService9000 with the current user id and
 * GeneralUtils.getLanguage(), blocking on the worker thread. It delivers the body's data to the
 * listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;

import retrofit2.Response;

/**
 * Fetches the native advert to show next; the listener gets it, or null on failure.
 */
public class PubAdvertTask extends AsyncTask<Void, Void, PubAdvert> {

    public interface OnPubAdvertLoadFinishedListener {
        void onPubAdvertLoadFinished(PubAdvert pubAdvert);
    }

    private final OnPubAdvertLoadFinishedListener listener;

    public PubAdvertTask(Context context, OnPubAdvertLoadFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected PubAdvert doInBackground(Void... params) {
        try {
            Response<HttpResponse<PubAdvert>> response = ApiClient.createService9000(MicmoonApi.class)
                    .loadPubAdvert(AccountCenter.NewInstance().getUserId(), GeneralUtils.getLanguage()).execute();
            // Success needs an HTTP success, a body and a body code of 1. The data itself may
            // still be null and is passed on as it is.
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                return response.body().getData();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, leaving the null return below.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(PubAdvert pubAdvert) {
        // The listener is called for null results too, so it must handle null.
        if (listener != null) {
            listener.onPubAdvertLoadFinished(pubAdvert);
        }
    }
}
