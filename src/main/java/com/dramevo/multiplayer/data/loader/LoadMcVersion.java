/*
 * Gets the version list on a background thread and posts it to the listener on the UI thread. It
 * reads from the local database when that has rows and no refresh is asked for, and otherwise from
 * the web.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoadMcVersion extends AsyncTask<Void, Void, List<McVersion>> {
    private Context mContext;
    private boolean isRefresh=false;

    private DataPoster<List<McVersion>> listIMoreDateListener;

    public LoadMcVersion(Context context, boolean isRefresh,DataPoster<List<McVersion>> listIMoreDateListener) {
        this.mContext = context;
        this.isRefresh=isRefresh;
        this.listIMoreDateListener = listIMoreDateListener;
    }

    @Override
    protected List<McVersion> doInBackground(Void... voids) {
        McVerManage manage = McVerManage.getInstance();
        List<McVersion> mcVersions;
        // Without a database manager, the event is reported to analytics and the web list is
        // returned uncached.
        if (manage == null) {
            MobclickAgent.onEvent(mContext, "LoadMcVer", "McVerManage is null");
            mcVersions = WebDataLoader.loadMcVersions(mContext);
        } else if (!isRefresh && manage.getMcVersionCount() != 0) {
            mcVersions = manage.showMcVersionList();
        } else {
            mcVersions = WebDataLoader.loadMcVersions(mContext);
            // A failed fetch leaves the old rows in place. The list is read back from the database
            // either way, so it falls back to the cached data.
            if (mcVersions != null) {
                manage.removeMcVersion();
                for (McVersion mcVersion : mcVersions) {
                    manage.addMcVersion(mcVersion);
                }
            }
            mcVersions = manage.showMcVersionList();
        }
        return mcVersions;
    }

    @Override
    protected void onPostExecute(List<McVersion> mcVersions) {
        if (listIMoreDateListener != null) {
            listIMoreDateListener.postData(mcVersions);
        }
    }
}
