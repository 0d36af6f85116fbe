/*
 * Calls MicmoonApi.loadDressPage through ApiClient.createService8943, blocking on the worker
 * thread and passing the user id, the page and the current token, then hands the list to a
 * DataCallback on the main thread. Every failure path ends in a new empty list, so the callback
 * never receives null.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Loads one page of a user's decorations; page 0 is the set worn now. An empty list on failure.
 */
public class LoadDressPageTask extends AsyncTask<Void, Void, List<DressItem>> {

    private final DataCallback<List<DressItem>> callback;
    private final int page;
    private final long userId;

    public LoadDressPageTask(Context context, DataCallback<List<DressItem>> callback, int page, long userId) {
        this.callback = callback;
        this.page = page;
        this.userId = userId;
    }

    @Override
    protected List<DressItem> doInBackground(Void... params) {
        try {
            // execute() blocks, which is acceptable only because doInBackground runs off the main
            // thread.
            Response<HttpResponse<List<DressItem>>> response = ApiClient.createService8943(MicmoonApi.class)
                    .loadDressPage(userId, page, AccountCenter.NewInstance().getToken()).execute();
            // All four checks must pass: an HTTP success, a body, a body code of 1 and non-null
            // data. Any other case falls through to the empty list.
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1
                    && response.body().getData() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {
            // Any exception, such as a network error, is printed and swallowed, so the callback
            // still gets the empty list.
            e.printStackTrace();
        }
        return new ArrayList<DressItem>();
    }

    @Override
    protected void onPostExecute(List<DressItem> items) {
        if (callback != null) {
            callback.postData(items);
        }
    }
}
