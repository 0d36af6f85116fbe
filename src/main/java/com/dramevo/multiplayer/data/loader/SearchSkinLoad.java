/*
 * Loads the full web skin list off the main thread and keeps it for the loader's life. A start
 * hands back the kept list at once and runs loadInBackground only if nothing is kept or a content
 * change was flagged. A stop cancels a running load, and a reset clears the list.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

/**
 * Loader for every web skin, for the market search.
 */
public class SearchSkinLoad extends AsyncTaskLoader<List<WebSkinItem>> {
    private List<WebSkinItem> mData;

    public SearchSkinLoad(Context context) {
        super(context);
    }

    @Override
    public List<WebSkinItem> loadInBackground() {
        // The whole web skin list (the bundled list when offline), searched by name on screen.
        return WebDataLoader.loadSkins(getContext(), false);
    }

    @Override
    public void deliverResult(List<WebSkinItem> data) {
        // The result is stored even when not started, so it is not lost and is delivered on the
        // next start without loading again.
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
