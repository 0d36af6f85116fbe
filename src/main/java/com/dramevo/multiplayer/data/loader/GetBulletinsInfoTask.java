/*
 * Fetches a tribe's bulletins by tribe ID on a background thread and passes whatever WebApiClient
 * returns to the DataPoster on the main thread. When the listener is null, the result is dropped.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.TribeBulletins;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class GetBulletinsInfoTask extends AsyncTask<Void, Void, TribeBulletins> {

    private long mTribeId;
    private DataPoster<TribeBulletins> mMoreDataListener;

    public GetBulletinsInfoTask(long tribeId, DataPoster<TribeBulletins> listener) {
        mTribeId = tribeId;
        mMoreDataListener = listener;
    }

    @Override
    protected TribeBulletins doInBackground(Void... params) {
        return WebApiClient.getBulletinsInfo(mTribeId);
    }

    @Override
    protected void onPostExecute(TribeBulletins tribeBulletins) {
        super.onPostExecute(tribeBulletins);
        if (mMoreDataListener != null) {
            mMoreDataListener.postData(tribeBulletins);
        }
    }
}
