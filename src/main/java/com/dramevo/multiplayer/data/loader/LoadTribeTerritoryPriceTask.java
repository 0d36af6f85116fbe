/*
 * Returns the territory prices and posts them to the listener on the UI thread. They are fetched
 * from the web API when GeneralUtils reports the key "loadTribeTerritoryPrice" as stale for an
 * hour, and otherwise read as a cached copy from LocalDataCache. The same key holds the time of
 * the last successful fetch.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadTribeTerritoryPriceTask extends AsyncTask<Void, Void, List<VipPrice>> {

    private DataPoster<List<VipPrice>> mListIMoreDataListener;

    public LoadTribeTerritoryPriceTask(DataPoster<List<VipPrice>> listIMoreDataListener) {
        mListIMoreDataListener = listIMoreDataListener;
    }

    @Override
    protected List<VipPrice> doInBackground(Void... voids) {
        List<VipPrice> vipPrices;
        if (GeneralUtils.isStaleOneHour("loadTribeTerritoryPrice")) {
            vipPrices = WebApiClient.getTribeTerritoryPrice();
            // The timestamp and cached JSON are updated only for a non-empty result. An empty
            // response leaves the timestamp old, so the next run asks the API again.
            if (vipPrices.size() > 0) {
                LocalDataCache.getInstance().saveDefaultLong("loadTribeTerritoryPrice", System.currentTimeMillis());
                LocalDataCache.getInstance().saveTribeTerritoryPrice(new Gson().toJson(vipPrices));
            }
        } else {
            // Returns whatever copy the cache holds from the last non-empty fetch.
            vipPrices = LocalDataCache.getInstance().getTribeTerritoryPrice();
        }
        return vipPrices;
    }

    @Override
    protected void onPostExecute(List<VipPrice> vipPrices) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(vipPrices);
        }
    }
}
