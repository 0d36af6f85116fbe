/*
 * Loads one user's profile through WebApiClient.getUserInfoForCurrentUser, caches the last result
 * in mData and redelivers it on restart.
 */
package com.dramevo.multiplayer.data.loader;

import android.support.v4.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApiClient;

/**
 * Loader for the profile of targetUserId as seen by the current user or guest.
 */
public class LoadUserInfo extends AsyncTaskLoader<UserInfo> {
    /** Kept as given: the web calls need the activity for their error prompts. */
    private final Context mContext;
    private final long targetUserId;

    /**
     * Null until a successful load; a failed load also leaves it null.
     */
    private UserInfo mData;

    public LoadUserInfo(Context context, long targetUserId) {
        super(context);
        this.mContext = context;
        this.targetUserId = targetUserId;
    }

    @Override
    public UserInfo loadInBackground() {
        // Null on failure; guests ask with the visitor id and token.
        return WebApiClient.getUserInfoForCurrentUser(mContext, targetUserId);
    }

    @Override
    public void deliverResult(UserInfo data) {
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
        if (takeContentChanged() || mData == null) {
            // Because a failure yields null, every start after a failed load fetches again. A
            // loaded profile is refetched only when the content is marked changed.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels any running fetch; the cached profile stays for the next start.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
