package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

/**
 * Loader for the first page of web maps, served from the local cache and refreshed from the
 * network when the cache is empty or a refresh is asked for.
 */
public class LoadMaps extends AsyncTaskLoader<List<WebMapItem>> {
    // We hold a reference to the Loader's data here.
    private List<WebMapItem> mData;
    private Context mContext;
    private String category;
    /**
     * Only page 1 is ever read here, so at most 20 items are returned.
     */
    static final int PAGE_SIZE = 20;
    private int mTabType;
    private boolean autoRefresh = false;

    public LoadMaps(Context context, int tabType, String category, boolean autoRefresh) {
        super(context);
        mContext = context;
        this.category = category;
        this.mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    /**
     * This is where the bulk of our work is done.  This function is
     * called in a background thread and should generate a new set of
     * data to be published by the loader.
     */
    @Override
    public List<WebMapItem> loadInBackground() {
        FriendCacheManager cacheManager = FriendCacheManager.getInstance();
        // The cache is cleared only after a non-null download, so a failed refresh leaves the old
        // items in place.
        if (cacheManager.countWebMapItems() == 0 || autoRefresh) {
            List<WebMapItem> webMapItems = WebDataLoader.loadMaps(mContext,true);
            if (webMapItems != null) {
                if (autoRefresh)
                    cacheManager.clearWebMapItems();

                for (WebMapItem webMapItem : webMapItems) {
                    cacheManager.saveWebMapItem(webMapItem);
                }
            }
        }

        List<WebMapItem> webMapItems;
        // Tab 1 sorts by download count; tab 0 and any other value use the default page order.
        if (category == null) {
            if (mTabType == 0) {
                webMapItems = cacheManager.getWebMapItemPage(1, PAGE_SIZE);
            } else if (mTabType == 1) {
                webMapItems = cacheManager.getWebMapItemPageByDownTimes(1, PAGE_SIZE);
            } else {
                webMapItems = cacheManager.getWebMapItemPage(1, PAGE_SIZE);
            }
        } else {
            if (mTabType == 0) {
                // The category has the suffix "地图" removed before it is used as the search term.
                webMapItems = cacheManager.searchWebMapItemPage(1, PAGE_SIZE, category.replace("地图",""));
            } else if (mTabType == 1) {
                webMapItems = cacheManager.searchWebMapItemPageByDownTimes(1, PAGE_SIZE, category.replace("地图",""));
            } else {
                webMapItems = cacheManager.searchWebMapItemPage(1, PAGE_SIZE, category.replace("地图", ""));
            }
        }
        return webMapItems;
    }

    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<WebMapItem> data) {
        // After a reset the data is released but still stored below; it is delivered only if the
        // loader is started.
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<WebMapItem> oldData = mData;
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
            // Old data is released only after the new data has been delivered.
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

        // A load runs when content has changed or nothing is cached yet; otherwise the held data
        // is reused.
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
    public void onCanceled(List<WebMapItem> data) {
        super.onCanceled(data);
        // Results from a canceled load are released without being delivered.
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
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    protected void onReleaseResources(List<WebMapItem> apps) {
        // For a simple List, there is nothing to do.  For something
        // like a Cursor, we would close it here.
    }
}
