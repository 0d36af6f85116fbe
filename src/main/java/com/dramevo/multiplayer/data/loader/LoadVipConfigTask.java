/*
 * Supplies the VIP config from LocalDataCache, refreshing it from the web API when nothing is
 * cached or the last fetch is older than a day, and posts it to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class LoadVipConfigTask extends AsyncTask<Void, Integer, VipConfig> {

    private DataPoster<VipConfig> mListIMoreDataListener;

    public LoadVipConfigTask(DataPoster<VipConfig> listIMoreDataListener) {
        mListIMoreDataListener = listIMoreDataListener;
    }

    @Override
    protected VipConfig doInBackground(Void... voids) {
        VipConfig vipConfig = LocalDataCache.getInstance().getVipConfig();
        // The limit of 24 * 60 * 60 * 1000 is 86,400,000 ms. A missing timestamp defaults to 0,
        // which makes the age the whole current epoch time, so a fetch happens.
        if (vipConfig == null || (System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("getVipConfigTime", 0) > 24 * 60 * 60 * 1000)) {
            vipConfig = WebApiClient.getVipConfig();

            // The fetched value and the fetch time are both saved whatever the API returned.
            LocalDataCache.getInstance().saveVipConfig(vipConfig);
            LocalDataCache.getInstance().saveDefaultLong("getVipConfigTime", System.currentTimeMillis());
        }
        return vipConfig;
    }

    @Override
    protected void onPostExecute(VipConfig vipConfig) {
        if (mListIMoreDataListener != null) {
            mListIMoreDataListener.postData(vipConfig);
        }
    }
}
