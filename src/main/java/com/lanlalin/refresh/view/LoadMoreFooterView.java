/*
 * Shows the footer state of a pull-up load with a prompt text and an image whose background is a
 * frame animation. The views and the animation are looked up in onFinishInflate, so the state
 * callbacks depend on inflation having finished first. The trigger distance comes from the
 * default_loading_offset dimension, which the constructor reads. onPrepare covers the animation
 * with a static image, and onMove switches the prompt. onLoadMore and onRelease run the animation,
 * onComplete shows the done text and onReset stops the animation.
 */
package com.lanlalin.refresh.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import res.R;

public class LoadMoreFooterView extends LoadMoreFooterLayout {

    private TextView tvLoadMore;
    private ImageView ivLoading;
    private AnimationDrawable mAnimDrawable;

    private int mFooterHeight = 0;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.default_loading_offset);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore              = findViewById(R.id.tvLoadMore);
        ivLoading               = findViewById(R.id.ivLoading);
        // The animation is the ImageView's background, so it plays behind any image src that is
        // set; the callbacks show or hide it by removing or setting that src.
        mAnimDrawable           = (AnimationDrawable) ivLoading.getBackground();
    }

    @Override
    public void onPrepare() {
        ivLoading.setImageResource(R.drawable.ic_refresh_pic_1);
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // After completion the done text from onComplete is kept, and moves don't overwrite it.
        if (isComplete) {
            return;
        }
        // Scrolling up gives a negative offset; past the footer height the load is armed
        if (-yScrolled >= mFooterHeight) {
            // With a height of 60 px, a yScrolled of -75 gives 75 >= 60 and this release prompt,
            // while -30 gives the plain load-more prompt.
            tvLoadMore.setText(getContext().getString(R.string.toReleaseLoadMore));
        } else {
            tvLoadMore.setText(getContext().getString(R.string.other_loadMore));
        }
    }

    @Override
    public void onLoadMore() {
        // Clearing the static image from onPrepare uncovers the animated background so the spinner
        // becomes visible.
        ivLoading.setImageDrawable(null);
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
        tvLoadMore.setText(getContext().getString(R.string.other_loading));
    }

    @Override
    public void onRelease() {
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    @Override
    public void onComplete() {
        tvLoadMore.setText(getContext().getString(R.string.other_load_done));
    }

    @Override
    public void onReset() {
        // This only stops the animation; the static image returns on the next onPrepare.
        mAnimDrawable.stop();
    }
}
