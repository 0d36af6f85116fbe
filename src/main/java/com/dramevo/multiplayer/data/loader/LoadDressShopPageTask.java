/*
 * Calls MicmoonApi.loadDressShopPage through ApiClient.createService8943 with the page, the type,
 * the current user id and the token. It blocks on the worker thread and posts the result to a
 * DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;

import java.util.List;

import retrofit2.Response;

/**
 * Loads one page (from 1) of the decoration shop for one decoration type (0 for all). Null on
 * failure.
 */
public class LoadDressShopPageTask extends AsyncTask<Void, Void, List<ShopDecorationInfo>> {

    private final int page;
    private final int type;
    private final DataCallback<List<ShopDecorationInfo>> callback;

    public LoadDressShopPageTask(Context context, int page, int type, DataCallback<List<ShopDecorationInfo>> callback) {
        this.page = page;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected List<ShopDecorationInfo> doInBackground(Void... params) {
        try {
            Response<HttpResponse<List<ShopDecorationInfo>>> response = ApiClient.createService8943(MicmoonApi.class)
                    .loadDressShopPage(page, type, AccountCenter.NewInstance().getUserId(),
                            AccountCenter.NewInstance().getToken()).execute();
            // Unlike LoadDressPageTask, this check does not test the data for null, so a
            // successful body with null data is passed on as null too.
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                return response.body().getData();
            }
        } catch (Exception e) {
            // Network or parsing exceptions are printed, then the method falls through to null, so
            // the callback must accept null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<ShopDecorationInfo> items) {
        // Runs for null results as well; only a null callback skips delivery.
        if (callback != null) {
            callback.postData(items);
        }
    }
}
