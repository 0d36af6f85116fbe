/*
 * A flag decides whether touch reaches ViewPager's own swipe handling. While it is false, both
 * touch hooks answer false without calling the superclass, so drags go to the pages' own views and
 * the pager never starts a swipe.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose finger swiping can be switched off with setScrollBle(false); pages then change
 * only through setCurrentItem.
 */
public class BanSlideViewPager extends ViewPager {

    private boolean mScrollable = true;

    public BanSlideViewPager(Context context) {
        super(context);
    }

    public BanSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBle(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swiping is off the superclass never sees the events and
        // keeps no half-finished drag.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
