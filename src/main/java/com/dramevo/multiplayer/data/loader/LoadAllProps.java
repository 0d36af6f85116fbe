/*
 * Refreshes three sets of reference data: the props catalogue, the total honor list and mini-game
 * occupations. Each is fetched from the web client with a LocalDataCache fallback, then copied
 * into local database tables or the static OccupationHelper list. Honor and occupation requests
 * are made only when GeneralUtils.isStaleOneHour reports their key stale, while props are
 * requested on every run. The props map is returned, but with no onPostExecute the task's effect
 * lies in these writes.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.OccupationHelper;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;
import java.util.Map;

public class LoadAllProps extends AsyncTask<Void, Void, Map<String, PropsItem>> {

    @Override
    protected Map<String, PropsItem> doInBackground(Void... params) {
        Map<String, PropsItem> map = null;
        map = WebApiClient.getAllProps();
        // A fresh map is saved as JSON so a later run without network can fall back to it.
        if (map != null) {
            LocalDataCache.getInstance().saveAllProps(new Gson().toJson(map));
        } else {
            map = LocalDataCache.getInstance().getAllProps();
        }
        String key = "loadTotalHonor";
        List<HonorWall> rankingItems = null;
        if (GeneralUtils.isStaleOneHour(key)) {
            rankingItems = WebApiClient.getTotalHonor();
            if (rankingItems != null && rankingItems.size() != 0) {
                // The timestamp is recorded only after a non-empty result, so an empty or failed
                // response leaves the key stale and the next run asks again.
                LocalDataCache.getInstance().saveDefaultLong(key, System.currentTimeMillis());
                LocalDataCache.getInstance().saveTotalHonor(new Gson().toJson(rankingItems));
            }
        }
        if (rankingItems == null || rankingItems.size() == 0) {
            rankingItems = LocalDataCache.getInstance().getTotalHonor();
        }
        // The honor table is cleared and fully rewritten on every run, from either the network or
        // the cached copy.
        HonorManage.newInstance().removeAll();
        for (HonorWall honorWall : rankingItems) {
            HonorManage.newInstance().insertOrReplace(honorWall);
        }
        // An empty props map leaves the existing props table untouched instead of wiping it.
        if (map.size() > 0) {
            PropsManage.newInstance().removeAll();
            for (PropsItem propsItem : map.values()) {
                PropsManage.newInstance().insertOrReplace(propsItem);

            }
        }

        key = "loadMiniGameOccupation";
        List<Occupation> miniGameOccupations = null;
        if (GeneralUtils.isStaleOneHour(key)) {
            miniGameOccupations = WebApiClient.getMiniGameOccupation();

            if (miniGameOccupations != null && miniGameOccupations.size() != 0) {
                LocalDataCache.getInstance().saveDefaultLong(key, System.currentTimeMillis());
                LocalDataCache.getInstance().saveMiniGameOccupation(new Gson().toJson(miniGameOccupations));
            }
        }
        if (miniGameOccupations == null || miniGameOccupations.size() == 0) {
            miniGameOccupations = LocalDataCache.getInstance().getMiniGameOccupation();
        }

        // The shared static list is refilled in place, so code already holding a reference to it
        // sees the new contents.
        OccupationHelper.occupations.clear();
        OccupationHelper.occupations.addAll(miniGameOccupations);

        return map;
    }
}
