/*
 * Fetches a tribe's info from the web API in the background and passes it to the listener's
 * onDataChange on the UI thread, with null as the other two arguments. For the id -1 it also falls
 * back to the tribe cached in LocalDataCache when the API returns null, and it requests the member
 * list when the API returns a tribe.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class LoadTribeInfoTask extends AsyncTask<Void, Void, Tribe> {

    private long mTribeId;
    private DataChangeListener<Tribe> mTribeOnDataChangeListener;
    private Context context;

    public LoadTribeInfoTask(Context context, long tribeId, DataChangeListener<Tribe> tribeOnDataChangeListener) {
        this.context = context;
        mTribeId = tribeId;
        mTribeOnDataChangeListener = tribeOnDataChangeListener;
    }

    @Override
    protected Tribe doInBackground(Void... voids) {
        Tribe tribe = null;
        // Any id other than -1 returns the API result as it is, which may be null.
        if (mTribeId != -1L) {
            tribe = WebApiClient.getTribeInfo(context, mTribeId);
        } else {
            tribe = WebApiClient.getTribeInfo(context, mTribeId);

            Tribe oldTribe = LocalDataCache.getInstance().loadTribe();

            // Null reaches the listener when neither the API nor the cache has a tribe.
            if (tribe == null && oldTribe == null) {
                return null;
            } else if (tribe == null && oldTribe != null){
                // fall back to the cached tribe
                tribe = oldTribe;
            } else {
                // Runs only when the API returned a tribe. The member list result is not kept
                // here.
                WebApiClient.getTribeMemberList(tribe.getId());
            }
        }

        return tribe;
    }

    @Override
    protected void onPostExecute(Tribe tribe) {
        if (mTribeOnDataChangeListener != null) {
            mTribeOnDataChangeListener.onDataChange(tribe, null, null);
        }
    }
}
