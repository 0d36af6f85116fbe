/*
 * Loads the props mall config for the current locale. A cached JSON copy in LocalDataCache is used
 * while the last fetch is less than an hour old, and the web API is queried otherwise.
 */
package com.dramevo.multiplayer.data.loader;

import com.google.gson.Gson;
import com.dramevo.base.loader.BaseAsyncTaskLoader;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class PropsMallLoader extends BaseAsyncTaskLoader<PropsMall> {
    public PropsMallLoader(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public PropsMall loadInBackground() {

        PropsMall mall;
        long localRefreshTime = LocalDataCache.getInstance().getDefaultLong("loadPropsMallConfig", 0);
        // The limit is 3,600,000 ms. Because of Math.abs, a stored time lying more than an hour in
        // the future also triggers a fetch.
        if (Math.abs(System.currentTimeMillis() - localRefreshTime) > 60 * 60 * 1000) {
            mall = WebApiClient.getPropsMall(GeneralUtils.getLocaleString());
            // The timestamp is saved even when the fetch returned null. For the next hour the
            // older cached copy is then returned, or nothing if none was ever saved.
            LocalDataCache.getInstance().saveDefaultLong("loadPropsMallConfig", System.currentTimeMillis());

            if (mall != null) {
                LocalDataCache.getInstance().savePropsMallConfig(new Gson().toJson(mall));
            }
        } else {
            mall = LocalDataCache.getInstance().getPropsMallConfig();
        }
        return mall;
    }
}
