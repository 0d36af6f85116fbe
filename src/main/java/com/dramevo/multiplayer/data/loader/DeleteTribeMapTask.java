/*
 * Deletes one tribe map by id through WebApiClient on a worker thread, then passes the raw
 * response, null or failed included, to an optional DataPoster on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class DeleteTribeMapTask extends AsyncTask<Void, Void, HttpResponse<List<TribeMap>>> {
    private long mapId;
    private DataPoster<HttpResponse<List<TribeMap>>> moreDataListener;

    public DeleteTribeMapTask(long mapId, DataPoster<HttpResponse<List<TribeMap>>> moreDataListener) {
        this.mapId = mapId;
        this.moreDataListener = moreDataListener;
    }

    @Override
    protected HttpResponse<List<TribeMap>> doInBackground(Void... params) {
        return WebApiClient.deleteTribeMap(mapId);
    }

    @Override
    protected void onPostExecute(HttpResponse<List<TribeMap>> response) {
        // With a null listener the deletion still runs, but nothing is told of the result.
        if (moreDataListener != null) {
            moreDataListener.postData(response);
        }
    }
}
