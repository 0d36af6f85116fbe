/*
 * Loads one page of a tribe's contribution records in the background and delivers the list to a
 * DataPoster on the main thread once the request finishes.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class GetTribeContributionTask extends AsyncTask<Void, Void, List<TribeMember>> {
    /**
     * Declared as a raw DataPoster, so postData accepts the list without generic type checking.
     */
    private DataPoster listener;
    private long id;
    private int mPage;

    public GetTribeContributionTask(long id, DataPoster listener, int page) {
        this.id = id;
        this.listener = listener;
        this.mPage = page;
    }

    @Override
    protected List<TribeMember> doInBackground(Void... params) {

        // mPage is forwarded unchanged; each page needs its own task.
        return WebApiClient.getTribeContributionRecord(id, mPage);
    }

    @Override
    protected void onPostExecute(List<TribeMember> list) {
        super.onPostExecute(list);

        if (listener != null) {
            listener.postData(list);
        }

    }
}
