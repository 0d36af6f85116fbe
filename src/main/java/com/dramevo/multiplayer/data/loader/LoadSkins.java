package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

/**
 * Loads one page of skins for a tab and an optional category, refreshing the FriendCacheManager
 * store from the web first when it is empty or autoRefresh is set.
 */
public class LoadSkins extends AsyncTaskLoader<List<WebSkinItem>> {

    private List<WebSkinItem> mData;
    private boolean autoRefresh = false;

    private int mTabType;

    private String category;

    private Context mContext;

    /**
     * Only the first page is ever read, at most 20 skins.
     */
    static final int PAGE_SIZE = 20;

    public LoadSkins(Context ctx, int tabType, String category, boolean autoRefresh) {
        super(ctx);
        this.mContext = ctx;
        this.category = category;
        mTabType = tabType;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public List<WebSkinItem> loadInBackground() {

        FriendCacheManager fcm = FriendCacheManager.getInstance();
        // An empty store always forces a download, even without autoRefresh.
        if (fcm.getSkinCount() == 0 || this.autoRefresh) {
            List<WebSkinItem> skinsList = WebDataLoader.loadSkins(mContext, true);

            if (skinsList != null) {
                // The store is cleared only after a non-null download, so a failed refresh keeps
                // the old skins.
                if (this.autoRefresh) {
                    fcm.clearSkins();
                }
                // Skins are saved onto the existing rows, and nothing is cleared first unless
                // autoRefresh is set.
                for (WebSkinItem skinItem : skinsList) {
                    fcm.saveSkin(skinItem);
                }
            }
        }
        List<WebSkinItem> skins;
        // A null category means all categories.
        if (category == null) {
            // Tab 1 shows the hot skins. Tab 0 and every other tab value show the newest ones.
            if (mTabType == 0) {
                skins = fcm.getNewSkins(1, PAGE_SIZE);
            } else if (mTabType == 1) {
                skins = fcm.getHotSkins(1, PAGE_SIZE);
            } else {
                skins = fcm.getNewSkins(1, PAGE_SIZE);
            }
        } else {
            if (mTabType == 0) {
                skins = fcm.getNewSkinsByCategory(1, PAGE_SIZE, category);
            } else if (mTabType == 1) {
                skins = fcm.getHotSkinsByCategory(1, PAGE_SIZE, category);
            } else {
                skins = fcm.getNewSkinsByCategory(1, PAGE_SIZE, category);
            }
        }
        return skins;
    }

    @Override
    public void deliverResult(List<WebSkinItem> data) {

        if (isReset()) {
            // An async query came in while the loader is stopped
            if (data != null) {
                onReleaseResources(data);
            }
        }
        // The old list is released only after the new list has been delivered.
        List<WebSkinItem> oldApps = mData;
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

        // The cached list was delivered above. A reload starts only when there is no cache or the
        // content has changed.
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
    public void onCanceled(List<WebSkinItem> data) {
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

    protected void onReleaseResources(List<WebSkinItem> apps) {
        // For a simple List<> there is nothing to do. For something like a Cursor, we
        // would close it here.
    }
}
