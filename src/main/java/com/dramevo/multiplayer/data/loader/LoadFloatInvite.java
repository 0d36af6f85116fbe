/*
 * A framework android.content.AsyncTaskLoader that loads one page of FloatInvite rows for the
 * current user id through WebApiClient.getFloatInvites. It keeps the last page in mData for
 * redelivery.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Loader for one page (20 rows) of friends' game status, for inviting them from the float window.
 */
public class LoadFloatInvite extends AsyncTaskLoader<List<FloatInvite>> {
    public static final int PAGE_SIZE = 20;

    /** Kept as given: the web calls need the activity for their error prompts. */
    private final Context mContext;
    private final int page;
    /**
     * The last result; it stays null until a load finishes, and a reset sets it back to null.
     */
    private List<FloatInvite> mData;

    public LoadFloatInvite(Context context, int page) {
        super(context);
        this.mContext = context;
        this.page = page;
    }

    @Override
    public List<FloatInvite> loadInBackground() {
        // Never null: a failed request gives an empty list.
        return WebApiClient.getFloatInvites(mContext, AccountCenter.NewInstance().getUserId(), page, PAGE_SIZE);
    }

    @Override
    public void deliverResult(List<FloatInvite> data) {
        mData = data;
        // A load that finishes while the loader is stopped is kept but not delivered;
        // onStartLoading sends it later.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // Reloads when no page is cached or the content was marked changed; otherwise only the
        // cached page is shown.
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
        // super.onReset runs first, then the pending load is cancelled and the cache is dropped.
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
