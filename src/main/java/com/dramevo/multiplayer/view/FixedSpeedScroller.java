/*
 * Replaces a ViewPager's scroller through attachTo and sets how long each page scroll lasts. Both
 * startScroll forms end in the five-argument one. That form works out the time from mDuration and,
 * when a page width was given, from the distance; it ignores the duration the caller passes.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The scroller of a ViewPager that sets the page-change speed. With a scroll duration alone every
 * page change takes that long; built with a page width, the duration is for one full page and
 * shorter moves take their share of it, so pages move at a fixed speed.
 */
public class FixedSpeedScroller extends Scroller {

    private static final String TAG = "FixedSpeedScroller";

    /**
     * In milliseconds; 250 unless a constructor or setScrollDuration sets another value.
     */
    private int mDuration = 250;
    private int mPageWidth;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, int duration, int pageWidth) {
        super(context);
        mDuration = duration;
        mPageWidth = pageWidth;
    }

    public void setScrollDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int time = mDuration;
        if (mPageWidth > 0) {
            // Example: duration 250 and page width 1080 give 125 ms for a 540-pixel move. Moves
            // longer than a page are capped at 250 ms, and a zero move still gets 1 ms.
            time = Math.max(1, Math.min(mDuration, Math.abs(dx) * mDuration / mPageWidth));
        }
        super.startScroll(startX, startY, dx, dy, time);
    }

    /**
     * Puts this scroller in the pager in place of its own (its private mScroller field).
     */
    public void attachTo(ViewPager pager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, this);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }
}
