/*
 * Fetches one page of CircleGoodUser entries for the given did through WebApiClient on a
 * background thread, then passes the result to the listener on the UI thread. The did and page are
 * fixed at construction, so each further page needs a new task instance, since an AsyncTask runs
 * only once.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadCircleGoodUserTask extends AsyncTask<Void, Void, List<CircleGoodUser>> {

    private String mDid;
    private int mPage;
    private DataPoster<List<CircleGoodUser>> mListener;

    public LoadCircleGoodUserTask(String did, int page, DataPoster<List<CircleGoodUser>> listener) {
        this.mDid = did;
        this.mPage = page;
        this.mListener = listener;
    }

    @Override
    protected List<CircleGoodUser> doInBackground(Void... params) {
        // Whatever the client returns, null included, is posted unchanged.
        return WebApiClient.getCircleGoodUsers(mDid, mPage);
    }

    @Override
    protected void onPostExecute(List<CircleGoodUser> data) {
        super.onPostExecute(data);
        if (mListener != null) {
            mListener.postData(data);
        }
    }
}
