/*
 * Fetches one page of donate ticket records for a tribe from WebApiClient in the background and
 * posts the result to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.DonateTicketRecord;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadDonateRecordTask extends AsyncTask<Void, Void, List<DonateTicketRecord>> {

    private DataPoster<List<DonateTicketRecord>> mIMoreDataListener;
    /**
     * Tribe id and page are final and set once in the constructor, so loading another page means
     * creating and executing a new task.
     */
    private final int mPage;
    private final long mTribeId;

    public LoadDonateRecordTask(DataPoster<List<DonateTicketRecord>> iMoreDataListener, long tribeId, int page) {
        this.mIMoreDataListener = iMoreDataListener;
        this.mTribeId = tribeId;
        this.mPage = page;
    }

    @Override
    protected List<DonateTicketRecord> doInBackground(Void... params) {
        return WebApiClient.getDonateTicketRecords(mTribeId, mPage);
    }

    @Override
    protected void onPostExecute(List<DonateTicketRecord> data) {
        super.onPostExecute(data);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }
}
