/*
 * Supplies the tribe donate price list, preferring the copy cached in LocalDataCache. When the
 * cache misses, it falls back to WebApiClient.getDonatePrice and saves that result to the cache
 * before it is posted to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadDonatePriceTask extends AsyncTask<Void, Void, List<VipPrice>> {

    private DataPoster<List<VipPrice>> mIMoreDataListener;

    public LoadDonatePriceTask(DataPoster<List<VipPrice>> iMoreDataListener) {
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<VipPrice> doInBackground(Void... params) {
        List<VipPrice>list = LocalDataCache.getInstance().loadTribeDonatePrice();
        // A null or empty cache counts as a miss, so an empty server reply is cached and fetched
        // again on the next run.
        if(list == null || list.size() == 0) {
            list = WebApiClient.getDonatePrice();
            LocalDataCache.getInstance().saveTribeDonatePrice(list);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<VipPrice> data) {
        super.onPostExecute(data);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }
}
