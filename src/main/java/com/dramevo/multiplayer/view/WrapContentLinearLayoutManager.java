/*
 * Adds the same guard as the grid manager to a LinearLayoutManager built with its default
 * orientation. onLayoutChildren runs the normal layout; if that throws IndexOutOfBoundsException,
 * it logs the message under the tag and returns.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that logs (under the given tag) and skips the layout pass instead of
 * crashing when the adapter's data changed without the matching notify call
 * (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private final String mTag;

    public WrapContentLinearLayoutManager(Context context) {
        // Without a tag, the class name is used as the log tag.
        this(context, "WrapContentLinearLayoutManager");
    }

    public WrapContentLinearLayoutManager(Context context, String tag) {
        super(context);
        mTag = tag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Other exception types are not caught and still reach the caller.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(mTag, "RecyclerView layout skipped: " + e.getMessage());
        }
    }
}
