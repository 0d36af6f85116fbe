/*
 * Passes every scroll change to one listener along with the header height. The height is looked up
 * again on each scroll, so it follows later layout changes.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener together with the height of its header (the
 * first view inside its content), or -1 while that header has not been laid out.
 */
public class MyScrollView extends ScrollView {

    private ScrollListener mScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // Only the new vertical offset t is passed on; the horizontal and old offsets are
            // dropped.
            mScrollListener.onScroll(t, headerHeight());
        }
    }

    private float headerHeight() {
        if (getChildCount() == 0) {
            return -1;
        }
        View content = getChildAt(0);
        // If the content is a plain view or an empty group, the content itself counts as the
        // header.
        View header = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
        // A height of 0 means the header isn't laid out yet, so -1 lets the listener tell that
        // apart from a real height.
        return header.getHeight() > 0 ? header.getHeight() : -1;
    }

    public interface ScrollListener {
        void onScroll(int y, float headerHeight);
    }
}
