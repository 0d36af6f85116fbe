/*
 * Uploads cached visitor data to the server, then refreshes the local blacklist and returns its
 * first page. The upload comes before the login check, so it also runs for logged-out users. The
 * server list replaces the local table only when the user is logged in and online; otherwise the
 * existing local rows are read back unchanged.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.CacheManage;

import java.util.List;

/**
 * 拉取黑名单
 *
 */
public class LoadBlacklistAndUploadCacheTask extends AsyncTask<Void, Void, List<Black>> {

    private Context mContext;
    public LoadBlacklistAndUploadCacheTask(Context context) {
        mContext = context;
    }

    @Override
    protected List<Black> doInBackground(Void... params) {
        BlacklistManage blacklistManage=BlacklistManage.getInstance();
        List<Black> blacks=null;
        CacheManage cacheManage= CacheManage.getInstance();
        if (CacheManage.getInstance().getCount()!=0) {
            int code= WebApiClient.uploadCache(cacheManage.getUploadData((int) cacheManage.getCount()));
            // Cache tables are dropped only after a 200 response, so data from a failed upload
            // stays for a later run.
            if (code==200) {
                cacheManage.removeVisitorCacheTables();
            }
        }
        if (!AccountCenter.isLogin() || CheckNetType.getNetType(mContext)==0) {
            return blacklistManage.showBlacklist(1,20);
        }else {
            blacks = WebApiClient.getBlacklist();
            // The table is cleared before the null check, so a null or empty server response
            // leaves the local blacklist empty.
            blacklistManage.removeBlackAll();
            if (blacks != null && blacks.size() > 0) {
                for (Black item : blacks) {
                    blacklistManage.addBlackItem(item);
                }
            }
            return blacklistManage.showBlacklist(1,20);
        }
    }

}
