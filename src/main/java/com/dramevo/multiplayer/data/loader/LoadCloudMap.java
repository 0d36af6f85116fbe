/*
 * Returns the CloudMap list held in the local store managed by CloudMapManage. That store is first
 * refilled from CloudService when it is empty or a refresh was requested, and the list is then
 * posted to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.CloudService;

import java.util.List;

public class LoadCloudMap extends AsyncTask<Void, Void, List<CloudMap>> {
    private Context mContext;
    private DataPoster<List<CloudMap>> mIMoreDataListener;
    private boolean mIsRefresh = false;

    public LoadCloudMap(Context context, boolean isRefresh, DataPoster<List<CloudMap>> iMoreDataListener) {
        this.mContext = context;
        this.mIsRefresh = isRefresh;
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<CloudMap> doInBackground(Void... params) {
        CloudMapManage manage = CloudMapManage.getInstance();
        // With a count of 0 or mIsRefresh true, the store is rebuilt; otherwise the network is
        // skipped.
        if (manage.getCount() == 0 || mIsRefresh) {
            List<CloudMap> cloudMaps = CloudService.getMyCloudMaps();
            // Removal happens after the download, so the old rows are replaced by exactly the
            // fetched items. The return value is read back from the store rather than taken from
            // the downloaded list.
            manage.removeAllCloudMap();
            for (CloudMap cloudMap : cloudMaps) {
                manage.addCloudMapItem(cloudMap);
            }
        }

        return manage.showCloudMapList();
    }

    @Override
    protected void onPostExecute(List<CloudMap> cloudMaps) {
        super.onPostExecute(cloudMaps);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(cloudMaps);
        }
    }
}
