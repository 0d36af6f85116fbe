/*
 * Fetches the remote setting in the background and, once the task completes, copies its statistics
 * flag into the static NetworkUtil.isStatisticsAPI.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RemoteSetting;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.DataRequest;

public class LoadRemoteSetting extends AsyncTask<Void, Void, RemoteSetting> {

    public LoadRemoteSetting() {
    }

    @Override
    protected RemoteSetting doInBackground(Void... params) {
        return DataRequest.getRemoteSetting();

    }

    @Override
    protected void onPostExecute(RemoteSetting remoteSetting) {
        super.onPostExecute(remoteSetting);
        // Runs on the UI thread, so the shared static flag is written there.
        NetworkUtil.isStatisticsAPI = remoteSetting.isStatisticsAPI();
    }
}
