/*
 * Loads the full web map list off the main thread and caches it for the loader's life. A start
 * re-sends the cached list and loads again only when nothing is cached or a content change was
 * flagged. A stop cancels a running load, and a reset drops the cache.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

/**
 * Loader for every web map, for the market search.
 */
public class SearchMapLoad extends AsyncTaskLoader<List<WebMapItem>> {
    private List<WebMapItem> mData;

    public SearchMapLoad(Context context) {
        super(context);
    }

    @Override
    public List<WebMapItem> loadInBackground() {
        // The whole web map list (the bundled list when offline), searched by name on screen.
        return WebDataLoader.loadMaps(getContext(), false);
    }

    @Override
    public void deliverResult(List<WebMapItem> data) {
        // The result is kept even while stopped, so the next start can re-send it without a new
        // load.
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
