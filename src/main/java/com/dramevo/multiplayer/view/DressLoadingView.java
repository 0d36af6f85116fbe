/*
 * Turns the image round its own centre with a view animation. startAnimate builds a new one-second
 * linear rotation that repeats without end; stopAnimate clears it, so the image returns to its
 * unrotated look.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The dress screen's busy indicator: its picture spins while startAnimate has been called.
 */
public class DressLoadingView extends ImageView {

    public DressLoadingView(Context context) {
        super(context);
    }

    public DressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DressLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimate() {
        // The pivot at half the view's width and height keeps the picture spinning in place.
        // Calling startAnimate again replaces the rotation that is running.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stopAnimate() {
        clearAnimation();
    }
}
