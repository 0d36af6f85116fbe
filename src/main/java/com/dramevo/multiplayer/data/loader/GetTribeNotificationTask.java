/*
 * Fetches one page of tribe notifications through BroadcastApi on a background thread and hands
 * the list to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.BroadcastApi;

import java.util.List;

public class GetTribeNotificationTask extends AsyncTask<Void, Void, List<TribeNotification>> {

    private DataCallback<List<TribeNotification>> listener;
    private int page = 1;

    public GetTribeNotificationTask(int page, DataCallback<List<TribeNotification>> listener) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    protected List<TribeNotification> doInBackground(Void... params) {
        return BroadcastApi.getTribeNotifications(page);
    }

    @Override
    protected void onPostExecute(List<TribeNotification> list) {
        super.onPostExecute(list);
        // A null result is dropped, so the callback is not called when the fetch fails; an empty
        // list is still delivered.
        if (list != null) {
            listener.postData(list);
        }
    }
}
