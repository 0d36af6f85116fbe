/*
 * Loads the member list of the tribe identified by id through the web client off the main thread,
 * then passes it to the listener in onPostExecute.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class GetTribeMemberListTask extends AsyncTask<Void, Void, List<TribeMember>> {
    private DataPoster<List<TribeMember>> listener;
    private long id;

    public GetTribeMemberListTask(long id, DataPoster<List<TribeMember>> listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected List<TribeMember> doInBackground(Void... params) {

        // There is no caching or retry here, so the listener receives exactly what the client
        // returned.
        return WebApiClient.getTribeMemberList(id);
    }

    @Override
    protected void onPostExecute(List<TribeMember> list) {
        super.onPostExecute(list);

        if (listener != null) {
            listener.postData(list);
        }

    }
}
