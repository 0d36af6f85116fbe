package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

/**
 * Loads one page of plugins for a tab and an optional category, refreshing the local
 * FriendCacheManager store from the web first when that store is empty or autoRefresh is set.
 */
public class LoadPlugins extends AsyncTaskLoader<List<WebPluginsItem>> {

    private List<WebPluginsItem> mData;

    private boolean autoRefresh = false;

    private int mTabType;

    private String category;

    private Context mContext;

    /**
     * Only the first page is ever read here, at most 20 items.
     */
    static final int PAGE_SIZE = 20;

    public LoadPlugins(Context ctx, int tabType, String category, boolean autoRefresh) {
        super(ctx);
        this.mContext = ctx;
        this.category = category;
        mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public List<WebPluginsItem> loadInBackground() {
        FriendCacheManager fcm = FriendCacheManager.getInstance();

        // An empty local store always triggers a download, even without autoRefresh.
        if (fcm.getPluginCount() == 0 || this.autoRefresh) {
            List<WebPluginsItem> pluginsList = WebDataLoader.loadPlugins(mContext, true);
            if (pluginsList != null) {
                // The store is cleared only after a non-null download, so a failed refresh keeps
                // the old plugins.
                if (this.autoRefresh) {
                    fcm.clearPlugins();
                }
                // Items are saved onto whatever the store already holds, so without autoRefresh
                // nothing is cleared first.
                for (WebPluginsItem pluginsItem : pluginsList) {
                    fcm.savePlugin(pluginsItem);
                }
            }
        }
        List<WebPluginsItem> plugins;
        // A null category means all categories.
        if (category == null) {
            // Tab 1 shows the hot plugins. Tab 0 and every other tab value show the newest ones.
            if (mTabType == 0) {
                plugins = fcm.getNewPlugins(1, PAGE_SIZE);
            } else if (mTabType == 1) {
                plugins = fcm.getHotPlugins(1, PAGE_SIZE);
            } else {
                plugins = fcm.getNewPlugins(1, PAGE_SIZE);
            }
        } else {
            if (mTabType == 0) {
                plugins = fcm.getNewPluginsByCategory(1, PAGE_SIZE, category);
            } else if (mTabType == 1) {
                plugins = fcm.getHotPluginsByCategory(1, PAGE_SIZE, category);
            } else {
                plugins = fcm.getNewPluginsByCategory(1, PAGE_SIZE, category);
            }
        }
        return plugins;
    }

    @Override
    public void deliverResult(List<WebPluginsItem> data) {

        if (isReset()) {
            // An async query came in while the loader is stopped
            if (data != null) {
                onReleaseResources(data);
            }
        }
        // The old list is swapped out and released only after the new one is delivered.
        List<WebPluginsItem> oldApps = mData;
        mData = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldApps' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {

        if (mData != null) {
            deliverResult(mData);
        }

        // The cached list was delivered just above. A new load starts only when there is no cache
        // or the content has changed.
        if (takeContentChanged() || mData == null) {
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
    public void onCanceled(List<WebPluginsItem> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'apps' if needed.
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

        // At this point we can release the resources associated with 'apps' if needed.
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    protected void onReleaseResources(List<WebPluginsItem> apps) {
        // For a simple List<> there is nothing to do. For something like a Cursor, we
        // would close it here.
    }
}
