/*
 * Requests the full tribe list from the web client on a background thread and posts the result to
 * the supplied listener once the task completes.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Get tribe list
 */
public class GetTribeListTask extends AsyncTask<Void, Void, List<Tribe>> {
    private DataPoster<List<Tribe>> mListener;


    public GetTribeListTask(DataPoster<List<Tribe>> listener) {
        this.mListener = listener;
    }

    @Override
    protected List<Tribe> doInBackground(Void... params) {

        return WebApiClient.getTribeList();
    }

    @Override
    protected void onPostExecute(List<Tribe> list) {
        super.onPostExecute(list);

        // A null listener is allowed: the request still runs but its result is dropped.
        if (mListener != null) {
            mListener.postData(list);
        }

    }
}
