/*
 * Shows the pull-down refresh header, a prompt text and an image whose background is a frame
 * animation, driven through the RefreshHeader and RefreshCallback callbacks. The views, the
 * animation and the trigger distance are all looked up in onFinishInflate, so every callback
 * depends on inflation having finished. onPrepare covers the animation with a static image, and
 * onMove switches the prompt. onRelease starts the animation and shows the refreshing text,
 * onRefresh uncovers it, onComplete shows the done text and onReset stops it.
 */
package com.lanlalin.refresh.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.R;

import app.refresh.listener.RefreshHeader;
import app.refresh.listener.RefreshCallback;

public class RefreshHeaderLayout extends RelativeLayout implements RefreshHeader, RefreshCallback {

    private ImageView ivRefresh;
    private TextView tvLoadMore;

    private AnimationDrawable mAnimDrawable;
    private int mFooterHeight = 0;

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRefresh               = findViewById(R.id.ivRefresh);
        tvLoadMore              = findViewById(R.id.tvLoadMore);
        mAnimDrawable           = (AnimationDrawable) ivRefresh.getBackground();
        // Unlike the footer, this class reads the distance here and not in the constructor, so it
        // stays 0 until inflation finishes.
        mFooterHeight           = getResources().getDimensionPixelOffset(R.dimen.default_loading_offset);
    }

    @Override
    public void onRefresh() {
        // Removing the image src set in onPrepare uncovers the animated background; until then it
        // runs hidden behind that image.
        ivRefresh.setImageDrawable(null);
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    @Override
    public void onPrepare() {
        ivRefresh.setImageResource(R.drawable.ic_refresh_pic_1);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // After completion, moves keep the done text that onComplete set.
        if (isComplete) {
            return;
        }
        // Pulling down is compared with a positive offset here, while the footer negates its
        // value; from mFooterHeight on (the header's height, where RefreshLayout refreshes on
        // release) it picks toReleaseRefresh, and below it other_refresh.
        if (yScrolled >= mFooterHeight) {
            tvLoadMore.setText(getContext().getString(R.string.toReleaseRefresh));
        } else {
            tvLoadMore.setText(getContext().getString(R.string.other_refresh));
        }
    }

    @Override
    public void onRelease() {
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
        // The animation may already be running here, but the static image still covers it until
        // onRefresh clears that image.
        tvLoadMore.setText(getContext().getString(R.string.other_refreshing));
    }

    @Override
    public void onComplete() {
        tvLoadMore.setText(getContext().getString(R.string.other_refresh_done));
    }

    @Override
    public void onReset() {
        // The static image comes back only on the next onPrepare.
        mAnimDrawable.stop();
    }
}
