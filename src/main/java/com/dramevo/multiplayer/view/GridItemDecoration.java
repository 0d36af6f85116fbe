/*
 * Works out each item's offsets from its column. The side gaps are split between neighbours so
 * every column loses the same width; the first row also gets a top gap, and every item gets a
 * bottom gap.
 */
package com.dramevo.multiplayer.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps (8dp) around and between the items of a grid with the given number of columns.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;

    public GridItemDecoration(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The span count must be above zero, since it divides here and below.
        int column = position % mSpanCount;
        // Each column gives up the same share of the gaps, so all columns keep the same width.
        outRect.left = spacing - column * spacing / mSpanCount;
        outRect.right = (column + 1) * spacing / mSpanCount;
        if (position < mSpanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
