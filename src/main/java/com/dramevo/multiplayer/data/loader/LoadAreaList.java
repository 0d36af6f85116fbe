/*
 * Runs as an AsyncTask whose background step returns a new empty list of RoomInfo, which
 * onPostExecute passes to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.interfaces.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadAreaList extends AsyncTask<Void, Void, List<RoomInfo>> {

    private Context mContext;
    private DataCallback<List<RoomInfo>> mIMoreDateListener;
    private boolean refresh = false;

    public LoadAreaList(Context context, boolean refresh, DataCallback<List<RoomInfo>> IMoreDateListener) {
        mContext = context;
        this.refresh = refresh;
        mIMoreDateListener = IMoreDateListener;
    }

    @Override
    protected List<RoomInfo> doInBackground(Void... voids) {
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<RoomInfo> roomInfos) {
        super.onPostExecute(roomInfos);
        // There is no null check here, so the listener given to the constructor must not be null.
        mIMoreDateListener.postData(roomInfos);
    }
}
