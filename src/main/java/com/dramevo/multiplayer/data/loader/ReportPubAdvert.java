/*
 * Sends a GET request to the given report URL in the background. Whatever the outcome, it then
 * starts a PubAdvertTask on the app's shared executor, and it caches the advert that task delivers
 * as JSON under "pub.native.cache".
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.HttpRequest;

/**
 * 上报展示 and 获取广告
 */
public class ReportPubAdvert extends AsyncTask<Void, Void, String> implements PubAdvertTask.OnPubAdvertLoadFinishedListener {

    private Context mContext;
    private String mUrl;

    public ReportPubAdvert(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = null;
        if (mUrl != null) {
            try {
                // Uses a two-second timeout. The response is only logged, and any exception turns
                // the result into null.
                result = HttpRequest.get(mUrl).timeout(2_000).contentType("application/json").body();
                Log.e("WebApi", "PubAdvertReportResult " + result);
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        //上报展示 and 获取广告
        PubAdvertTask pubAdvertTask = new PubAdvertTask(mContext, this);
        // Runs whether or not the report succeeded, with this object as the load callback.
        pubAdvertTask.executeOnExecutor(App.executorService);
    }

    @Override
    public void onPubAdvertLoadFinished(PubAdvert pubAdvert) {
        // A null advert leaves the previously cached copy in place.
        if (pubAdvert != null) {
            LocalDataCache.getInstance().saveDefaultString("pub.native.cache", new Gson().toJson(pubAdvert));
        }
    }
}
