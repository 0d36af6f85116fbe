/*
 * A support-library AsyncTaskLoader that fetches a page of fans through WebApiClient.getFans on a
 * worker thread and caches the last result in mData. The loader framework calls onStartLoading,
 * onStopLoading and onReset. The cache lets a restart redeliver at once, and a new fetch runs only
 * when no result is cached or the content has changed.
 */
package com.dramevo.multiplayer.data.loader;

import android.support.v4.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for one page (20) of the fans of targetId, like LoadFollower for followers.
 */
public class LoadFans extends AsyncTaskLoader<List<Friend>> {
    public static final int PAGE_SIZE = 20;

    /** Kept as given: the web calls need the activity for their error prompts. */
    private final Context mContext;
    private final boolean isMeFriend;
    private final long targetId;
    private final long userId;
    private final int pageNumber;
    /**
     * The last delivered list; null until the first load completes, and null again after a reset.
     */
    private List<Friend> mData;

    public LoadFans(Context context, boolean isMeFriend, long targetId, long userId, boolean autoRefresh, int pageNumber) {
        super(context);
        this.mContext = context;
        this.isMeFriend = isMeFriend;
        this.targetId = targetId;
        this.userId = userId;
        this.pageNumber = pageNumber;
    }

    @Override
    public List<Friend> loadInBackground() {
        // The user's own fans need a login and a network; without them the list is empty.
        if (isMeFriend && (!AccountCenter.isLogin() || CheckNetType.getNetType(mContext) == 0)) {
            return new ArrayList<Friend>();
        }
        return WebApiClient.getFans(mContext, targetId, userId, pageNumber, PAGE_SIZE);
    }

    @Override
    public void deliverResult(List<Friend> data) {
        // Cached even while stopped, so the next onStartLoading can deliver it without a fetch.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // takeContentChanged also clears the changed flag, so one onContentChanged triggers
        // exactly one reload.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // Cleared after cancelling, so a later start fetches afresh.
        mData = null;
    }
}
