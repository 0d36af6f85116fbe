package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地加载好友
 *
 */
public class LoadFriend extends AsyncTaskLoader<List<Friend>> {

    /**
     * Loader for a page of friends, served from the local friend cache and synced from the server
     * when logged in and online.
     */
    private Context mContext;
    private List<Friend> mData;
    private boolean isDeleteFriend = false;
    private int pageNumber = 1;
    private boolean isFirst = true;
    private boolean isRefresh;

    public static final int PAGE_SIZE = 20;

    public LoadFriend(Context context, boolean isRefresh, boolean isDeleteFriend, int pageNumber, boolean isFirst) {
        super(context);
        this.mContext = context;
        this.isDeleteFriend = isDeleteFriend;
        this.pageNumber = pageNumber;
        this.isRefresh = isRefresh;
        this.isFirst = isFirst;
    }

    @Override
    public List<Friend> loadInBackground() {
        List<Friend> friendList = null;
        // Offline or logged out, the requested page is read from the cache without a server sync.
        if (!AccountCenter.isLogin() || CheckNetType.getNetType(mContext) == 0) {
            // 加载本地列表
            friendList = FriendCacheManager.getInstance().getFriendPage(pageNumber, PAGE_SIZE);
        } else {

            // The server sync runs on a refresh or when the cache is empty; otherwise the cached
            // pages are returned.
            if (isRefresh || FriendCacheManager.getInstance().countFriends() == 0) {
                getFriends();
            }

            // The delete-friend view reads pages through getFriendPageWithStatus instead of the
            // plain page query.
            if (isDeleteFriend) {
                friendList = FriendCacheManager.getInstance().getFriendPageWithStatus(pageNumber, PAGE_SIZE);
            } else {
                friendList = FriendCacheManager.getInstance().getFriendPage(pageNumber, PAGE_SIZE);
            }
        }
        return friendList;
    }

    private void getFriends() {
        // The first sync pulls every page, 200 per request, and replaces the whole cache.
        if (isFirst) {
            int pageNumber = 1;
            FriendList friendList = WebApiClient.getFriendList(mContext, 1, 200, true);
            if (friendList != null && friendList.getResponseList() != null) {
                // 清空并保存获取的好友
                FriendCacheManager.getInstance().clearFriends();
                FriendCacheManager.getInstance().saveFriends(friendList.getResponseList());
                // Pages follow while the server's page number is below its total; a failed page
                // stops the loop and keeps what was saved so far.
                while (friendList.getPageNo() < friendList.getTotalPage()) {
                    pageNumber++;
                    friendList = WebApiClient.getFriendList(mContext, pageNumber, 200, false);
                    if (friendList == null || friendList.getResponseList() == null) {
                        break;
                    }
                    FriendCacheManager.getInstance().saveFriends(friendList.getResponseList());
                }
            }
            // Later syncs on this loader take the single-page path below.
            isFirst = false;
            // Other screens are told by broadcast that the full friend sync has ended, even when
            // the first request failed.
            App.getAppContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.load.friend.complete"));
        } else {
            FriendList friendList;
            // Only page one is requested with the true flag, as in the first sync.
            if (pageNumber == 1) {
                friendList = WebApiClient.getFriendList(mContext, pageNumber, 20, true);
            } else {
                friendList = WebApiClient.getFriendList(mContext, pageNumber, 20, false);
            }
            if (friendList != null && friendList.getResponseList() != null) {
                List<Long> friendIds = new ArrayList<Long>();
                for (Friend friend : friendList.getResponseList()) {
                    friendIds.add(friend.getUserId());
                }
                // 删除并保存获取的好友
                FriendCacheManager.getInstance().deleteFriends(friendIds);
                FriendCacheManager.getInstance().saveFriends(friendList.getResponseList());
            }
        }

    }

    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<Friend> data) {
        // A late result after a reset is still stored in mData below; releasing it is a no-op for
        // a list.
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<Friend> oldData = mData;
        mData = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldData' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }

        // With cached data, a load runs only if content changed, so a restart reuses the last
        // page.
        if (takeContentChanged() || mData == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<Friend> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'data'
        // if needed.
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'mData'
        // if needed.
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated with an
     * actively loaded data set.
     */
    protected void onReleaseResources(List<Friend> data) {
        // For a simple List<> there is nothing to do. For something
        // like a Cursor, we would close it here.
    }
}
