/*
 * Fetches the full area list on a background thread and, once the task finishes, hands it
 * unchanged to the callback on the main thread; unlike the room loader it does no filtering by
 * saved location.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.AreaApi;

import java.util.List;

public class LoadLocation extends AsyncTask<Void, Void, List<GetArea>> {

    private DataCallback<List<GetArea>> listener;

    public LoadLocation(DataCallback<List<GetArea>> callback) {
        this.listener = callback;
    }

    @Override
    protected List<GetArea> doInBackground(Void... voids) {
        return AreaApi.getAreas();
    }

    @Override
    protected void onPostExecute(List<GetArea> getAreas) {
        listener.postData(getAreas);
    }
}
