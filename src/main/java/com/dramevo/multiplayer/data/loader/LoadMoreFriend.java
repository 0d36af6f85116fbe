/*
 * Loads one page of the friend list off the UI thread. On a forced refresh, when the user is
 * logged in and online, it first replaces the friend cache with the server's list. It then reads
 * the requested page from the cache and passes the page and a has-more flag to the listener on the
 * UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.BroadcastApi;

import java.util.List;

/**
 * Pages friends out of FriendCacheManager, refilling the cache from the server on a forced refresh.
 */
public class LoadMoreFriend extends AsyncTask<Void, Void, List<Friend>> {

    private static final int PAGE_SIZE = 20;

    private Context mContext;
    private PagedDataListener<Friend> dataListener;
    private int pageNumber;
    private long userId;
    private boolean hasMoreData;
    private boolean foreRefresh = false;

    public LoadMoreFriend(Context context, int pageNumber, long userId, boolean foreRefresh, PagedDataListener<Friend> listener) {
        this.foreRefresh = foreRefresh;
        mContext = context;
        this.pageNumber = pageNumber;
        this.userId = userId;
        this.dataListener = listener;
    }

    @Override
    protected List<Friend> doInBackground(Void... voids) {

        FriendCacheManager cache = FriendCacheManager.getInstance();
        // Without foreRefresh nothing is fetched, and the page comes straight from whatever the
        // cache already holds.
        if (foreRefresh) {
            // 未登录或无网络时直接返回缓存
            if (!AccountCenter.isLogin() || CheckNetType.getNetType(mContext) == 0) {
                // This early return skips the size check, so hasMoreData stays false.
                return cache.getFriendPage(pageNumber, PAGE_SIZE);
            }
            List<Friend> list = BroadcastApi.fetchFriends(mContext);
            // The cache is cleared before the reply is checked, so a null or empty server list
            // leaves no friends cached and the page comes back empty.
            cache.clearFriends();
            if (list != null && list.size() > 0) {
                for (Friend model :list) {
                    cache.saveFriend(model);
                }
            }
        }
        /**
         * 加载当前页的好友
         */
        List<Friend> models = cache.getFriendPage(pageNumber,PAGE_SIZE);
        // A short page marks the end: a page with 5 of 20 entries sets false. A page of exactly 20
        // sets true even when no friend follows, so the next page may come back empty.
        if (models.size() < PAGE_SIZE) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
        return models;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(List<Friend> models) {
        super.onCancelled(models);
    }

    @Override
    protected void onPostExecute(List<Friend> models) {
        if (dataListener != null) {
            // The third argument is false only for the first page and true for every later page.
            if (this.pageNumber == 1) {
                dataListener.postData(models, hasMoreData, false);
            } else {
                dataListener.postData(models, hasMoreData, true);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
