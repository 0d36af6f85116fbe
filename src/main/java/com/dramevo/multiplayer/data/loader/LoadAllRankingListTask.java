/*
 * Fetches every ranking group in a single web call on a background thread and passes the list,
 * unmodified, to the listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadAllRankingListTask extends AsyncTask<Void, Void, List<RankingGroup>> {
    private DataPoster<List<RankingGroup>> mIMoreDataListener;

    public LoadAllRankingListTask(DataPoster<List<RankingGroup>> mIMoreDataListener) {
        this.mIMoreDataListener = mIMoreDataListener;
    }

    @Override
    protected List<RankingGroup> doInBackground(Void... params) {
        List<RankingGroup> rankingItems = null;
        rankingItems = WebApiClient.getAllRankingList();

        return rankingItems;
    }

    @Override
    protected void onPostExecute(List<RankingGroup> rankingItems) {
        super.onPostExecute(rankingItems);
        // Without a listener the fetched rankings are discarded; nothing is cached here.
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(rankingItems);
        }
    }

}
