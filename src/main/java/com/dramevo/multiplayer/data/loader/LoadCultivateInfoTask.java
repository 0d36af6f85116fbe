/*
 * Takes no constructor arguments and no listener. The fetch runs on a worker thread, while the
 * store and the broadcast run on the main thread in onPostExecute.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.webapi.WebApiClient;

/**
 * Fetches the current user's cultivate info (level, experience, energy), keeps it in
 * AccountCenter and tells listeners of "updateCultivate".
 */
public class LoadCultivateInfoTask extends AsyncTask<Void, Void, CultivateInfo> {

    @Override
    protected CultivateInfo doInBackground(Void... params) {
        return WebApiClient.getCultivateInfo();
    }

    @Override
    protected void onPostExecute(CultivateInfo cultivateInfo) {
        // A failed request keeps the cached info.
        if (cultivateInfo != null) {
            // Stored before the broadcast, so a receiver that reads AccountCenter on
            // "updateCultivate" already sees the new info.
            AccountCenter.NewInstance().setCultivateInfo(cultivateInfo);
            App.getAppContext().sendBroadcast(new Intent("updateCultivate"));
        }
    }
}
