/*
 * Adds a thin load-progress bar and scroll reporting to a WebView. The constructor places a 3 dp
 * horizontal ProgressBar as a child at the top-left and installs ProgressChromeClient. That client
 * shows and advances the bar while a page loads, hides it at 100, then tells the
 * ScrollChangeListener that loading finished. onScrollChanged passes each scroll step to the same
 * listener as a delta.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.GeneralUtils;

public class ProgressWebView extends WebView {

    /**
     * 进度条
     */
    private ProgressBar progressbar;
    private ScrollChangeListener mOnScrollChangeListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);

        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, GeneralUtils.dip2px(context, 3)
                , 0, 0));

        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_web_drawable));

        progressbar.setBackgroundColor(Color.WHITE);

        addView(progressbar);

        // Progress tracking lives in this client, so a caller's own setWebChromeClient call
        // replaces it and the bar stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At exactly 100 the bar is hidden and onLoadComplete fires. Any lower value makes the
            // bar visible again, so the next page load brings it back.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.onLoadComplete();
                }
            } else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                Log.e("progressbar", "" + newProgress);

                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // Positions are turned into deltas: scrolling from y 100 to y 140 reports dy = 40, and
            // scrolling back reports -40.
            mOnScrollChangeListener.onScrollDelta(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    /**
     * Receives both load completion and scroll deltas; only one listener is held, set through
     * setOnScrollChangeListener.
     */
    public interface ScrollChangeListener {
        void onLoadComplete();

        void onScrollDelta(int dx, int dy);
    }
}
