/*
 * Gives every item the same offset on all four sides, with 4dp turned into pixels using the screen
 * density.
 */
package com.dramevo.multiplayer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Small gaps (4dp on each side) around the label chips of a label grid.
 */
public class GridLabelItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(4 * view.getResources().getDisplayMetrics().density);
        // Neighbouring chips end up 8dp apart, while the outer chips sit 4dp from the edges.
        outRect.set(gap, gap, gap, gap);
    }
}
