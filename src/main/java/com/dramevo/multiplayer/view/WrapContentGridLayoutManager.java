/*
 * Wraps GridLayoutManager.onLayoutChildren so that an IndexOutOfBoundsException from the layout
 * pass is written to the log under the caller's tag and is not rethrown.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A GridLayoutManager that logs (under the given tag) and skips the layout pass instead of crashing
 * when the adapter's data changed without the matching notify call.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    private final String mTag;

    public WrapContentGridLayoutManager(Context context, int spanCount, String tag) {
        super(context, spanCount);
        mTag = tag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(mTag, "RecyclerView layout skipped: " + e.getMessage());
        }
    }
}
