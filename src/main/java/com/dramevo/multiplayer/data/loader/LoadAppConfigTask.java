/*
 * Pulls game-version support and the app configuration from the server in the background and
 * spreads them into process-wide state. Version data goes into McVersionUtil through its static
 * setters. Config flags, strings and Gson-serialised lists are written to LocalDataCache under
 * fixed keys that other code reads back. The two requests are independent: a null from either
 * skips only its own block, and the config is returned for subclasses or callers of get.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class LoadAppConfigTask extends AsyncTask<Void, Void, AppConfig> {

    @Override
    protected AppConfig doInBackground(Void... params) {
        GameVersionSupport gameVersionSupport = WebApiClient.getGameVersionSupport();
        // If the version request fails, McVersionUtil keeps whatever values it already held.
        if (gameVersionSupport != null) {
            McVersionUtil.setGameVersions(gameVersionSupport.getGameVersionList());
            McVersionUtil.setNewEnterVersionMatch(gameVersionSupport.getNewEnterGameVersionMatch());
            McVersionUtil.setMiniGameVersionMatch(gameVersionSupport.getMiniGameVersionPreciseMatch());
            McVersionUtil.setFloatWindowUnsupportedVersions(gameVersionSupport.getCurrentAppVersionUnSupportFloatWindowGameVersion());
        }

        AppConfig appConfig = WebApiClient.getAppConfig();
        if (appConfig != null) {
            // This is a static field, so unlike the cached entries below it only lasts for the
            // current process.
            ThirdPartySdkManager.SKIP_APMOBLIE = appConfig.isStatisticsAPI();
            LocalDataCache.getInstance().saveNotice(appConfig.getNotice());
            LocalDataCache.getInstance().saveDefaultBoolean("isShowAllHonorWall", appConfig.isShowAllHonorWall());
            // Structured values are stored as JSON strings under these keys, so any reader must
            // deserialise them into matching types.
            LocalDataCache.getInstance().saveDefaultString("PosterInfo", new Gson().toJson(appConfig.getPoster()));
            LocalDataCache.getInstance().saveDefaultString("gameVersionList", new Gson().toJson(appConfig.getGameVersion()));
            LocalDataCache.getInstance().saveDefaultBoolean("advert3rdIsShow", appConfig.isShow3thAd());

            // Stored as false whatever the config says.
            LocalDataCache.getInstance().saveDefaultBoolean("advert12thIsShow", false);
            LocalDataCache.getInstance().setDefaultInteger("videoAdvertTaskTimes", Integer.valueOf(appConfig.getVideoAdTimes()));
            LocalDataCache.getInstance().saveDefaultBoolean("openDiamondBox", appConfig.getOpenDiamondBox());

            LocalDataCache.getInstance().saveDefaultString("survivalIntroduceUrl", appConfig.getPlayIntroduceUrl());
            LocalDataCache.getInstance().saveDefaultBoolean("isOpenAntiCheating", appConfig.isOpenAntiCheating());
            LocalDataCache.getInstance().saveDefaultLong("antiCheatingLimitTime", appConfig.getAntiCheatingLimitTime());
            LocalDataCache.getInstance().saveDefaultString("supportFloatWindowGameVersions", new Gson().toJson(appConfig.getSupportFloatWindowGameVersions()));
            LocalDataCache.getInstance().saveDefaultBoolean("isOpenEmergenciesMechanism", appConfig.isOpenEmergenciesMechanism());
            LocalDataCache.getInstance().saveDefaultString("paymethods", new Gson().toJson(appConfig.getPayMethods()));
            LocalDataCache.getInstance().saveDefaultBoolean("isShowAd", appConfig.isShowAd());
            LocalDataCache.getInstance().saveDefaultBoolean("isShowSubscribe", appConfig.isSubscribe());
            // Every key is overwritten on each successful fetch, so a value missing from the
            // config replaces the one saved earlier.
            LocalDataCache.getInstance().saveActivitiesConfig(appConfig.getActivitiesConfig());
        }

        return appConfig;
    }

}
