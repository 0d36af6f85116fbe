/*
 * An abstract FrameLayout base; subclasses must supply the RefreshCallback and OnLoadMoreListener
 * methods. The one- and two-argument constructors chain to the three-argument one, passing null
 * attributes and a default style of 0.
 */
package com.lanlalin.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.RefreshCallback;

/**
 * Base of the load-more footers that RefreshLayout drives: it gets the swipe callbacks while the
 * list is pulled up, and onLoadMore when the load starts.
 */
public abstract class LoadMoreFooterLayout extends FrameLayout implements RefreshCallback, OnLoadMoreListener {

    public LoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public LoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
