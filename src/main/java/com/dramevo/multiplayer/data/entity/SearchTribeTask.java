/*
 * Searches tribes by a text query off the main thread and hands the resulting list to a
 * DataPoster. doInBackground calls WebApiClient.searchTribe with the stored query, and
 * onPostExecute passes the result on from the main thread.
 */
package com.dramevo.multiplayer.data.entity;

import android.os.AsyncTask;

import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class SearchTribeTask extends AsyncTask<Void, Void, List<Tribe>> {

    private String mContent;
    private DataPoster<List<Tribe>> mMoreDataListener;

    public SearchTribeTask(String content, DataPoster<List<Tribe>> posterListener) {
        mContent = content;
        mMoreDataListener = posterListener;
    }

    /**
     * Runs on the AsyncTask worker thread and returns whatever searchTribe returns for the query,
     * unchanged.
     */
    @Override
    protected List<Tribe> doInBackground(Void... params) {
        return WebApiClient.searchTribe(mContent);
    }

    /**
     * Runs on the main thread after the search. The listener is optional: when it is null the
     * result is dropped, and otherwise postData gets the list as it is.
     */
    @Override
    protected void onPostExecute(List<Tribe> tribes) {
        super.onPostExecute(tribes);
        if (null != mMoreDataListener) {
            mMoreDataListener.postData(tribes);
        }
    }
}
