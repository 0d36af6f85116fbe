/*
 * Fetches the activity tabs with WebApiClient.getActivities on a worker thread, then gives them to
 * the listener on the main thread through onPostExecute.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Loads the tabs of the online activities page.
 */
public class LoadActivityTask extends AsyncTask<Void, Void, List<ActivityTab>> {

    public interface OnLoadActivityListener {
        /** Never null; empty when the request failed. */
        void onLoadActivity(List<ActivityTab> data);
    }

    private final OnLoadActivityListener listener;

    public LoadActivityTask(OnLoadActivityListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<ActivityTab> doInBackground(Void... params) {
        return WebApiClient.getActivities();
    }

    @Override
    protected void onPostExecute(List<ActivityTab> tabs) {
        // A null listener is allowed and simply drops the tabs, so the task can be started without
        // one.
        if (listener != null) {
            listener.onLoadActivity(tabs);
        }
    }
}
