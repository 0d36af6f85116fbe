/*
 * Loads territory data for one tribe ID on a background thread and passes whatever WebApiClient
 * returns to the DataPoster on the main thread. When the listener is null, the result is dropped.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class GetTerritoryDataTask extends AsyncTask<Void, Void, TribeTerritoryData> {

    private DataPoster<TribeTerritoryData> mIMoreDataListener;
    private long tribeId;

    public GetTerritoryDataTask(DataPoster<TribeTerritoryData> mIMoreDataListener, long tribeId) {
        this.mIMoreDataListener = mIMoreDataListener;
        this.tribeId = tribeId;
    }

    @Override
    protected TribeTerritoryData doInBackground(Void... params) {
        return WebApiClient.getTribeTerritoryData(tribeId);
    }

    @Override
    protected void onPostExecute(TribeTerritoryData data) {
        super.onPostExecute(data);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }
}
