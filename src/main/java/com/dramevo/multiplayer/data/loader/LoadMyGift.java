/*
 * Loads one page of gifts through WebApiClient.getMyGifts. It uses the same cache-and-redeliver
 * pattern as the other loaders: deliverResult stores mData, and onStartLoading replays it and
 * fetches only when needed.
 */
package com.dramevo.multiplayer.data.loader;

import android.support.v4.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Loader for one page of the gifts the current user received.
 */
public class LoadMyGift extends AsyncTaskLoader<List<Gift>> {
    private final int page;

    /**
     * The cached result; null means nothing has loaded yet or the loader was reset.
     */
    private List<Gift> mData;

    public LoadMyGift(Context context, int page) {
        super(context);
        this.page = page;
    }

    @Override
    public List<Gift> loadInBackground() {
        // An empty list on failure.
        return WebApiClient.getMyGifts(page);
    }

    @Override
    public void deliverResult(List<Gift> data) {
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
            // When an empty list is cached, no refetch happens, since only null forces one.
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
        mData = null;
    }
}
