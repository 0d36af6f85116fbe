package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for one page of followers of targetId; the friend variant also needs a login and a
 * network connection.
 */
public class LoadFollower extends AsyncTaskLoader<List<Friend>> {

    private Context mContext;
    /**
     * Paging values are fixed per loader instance; another page means a new loader.
     */
    private boolean autoRefresh = false;
    private boolean isMeFriend = false;
    private List<Friend> mData;
    private long targetId;
    private long userId;
    private int pageNumber = 1;
    private PagedDataListener<Friend> dataListener;

    public static final int PAGE_SIZE = 20;

    public LoadFollower(Context context, int pNumber, boolean isMeFriend, long targetId, long userId, boolean autoRefresh,
                        PagedDataListener<Friend> dataListener) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pNumber;
        this.dataListener = dataListener;
    }

    /**
     * This constructor sets no listener, so dataListener stays null.
     */
    public LoadFollower(Context context, boolean isMeFriend, long targetId, long userId, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.autoRefresh = autoRefresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public List<Friend> loadInBackground() {
        List<Friend> friendList = null;
        // Followers of others are always fetched; the friend case checks login and network first.
        if (!isMeFriend) {
            friendList = WebApiClient.getFollowers(mContext, targetId, userId, pageNumber, PAGE_SIZE);
        } else {
            // Offline or logged-out callers get an empty list rather than null.
            friendList = new ArrayList<Friend>();
            if (AccountCenter.NewInstance().isLogin() && CheckNetType.getNetType(mContext) != 0) {
                friendList = WebApiClient.getFollowers(mContext, targetId, userId, pageNumber, PAGE_SIZE);
                // The focus load time is saved only after a request was actually made.
                LocalDataCache.getInstance().saveDefaultLong("loadFocus",System.currentTimeMillis());
            }
        }
        return friendList;
    }


    /* Runs on the UI thread */
    @Override
    public void deliverResult(List<Friend> data) {
        // Data that arrives after a reset is still stored in mData below; releasing it is a no-op
        // for a list.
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

        // With cached data, a load runs only if content changed, so re-showing the screen reuses
        // the last page.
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

    /**
     * Clearing the cache makes the next onStartLoading force a fresh load.
     */
    public void resetData() {
        mData = null;
    }
}
