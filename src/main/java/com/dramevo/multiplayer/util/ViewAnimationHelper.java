/*
 * Animates a dialog-style view and its background together over 200 ms. The background's alpha
 * fades while the view either slides vertically through translationY or grows and shrinks in
 * height. The hide and collapse variants take an optional listener that fires when the set ends,
 * which is where callers can remove or hide the views. The slide methods forward to show and hide
 * and choose the sign of the offset.
 */
package com.dramevo.multiplayer.util;

import android.view.View;
import android.widget.LinearLayout;

public class ViewAnimationHelper {
    /**
     * A positive moveLength moves the view down, because translationY grows toward the bottom of
     * the screen. The view ends moveLength pixels from its layout position, and only the
     * background's alpha reaches 0.
     */
    public static void hideWithAnimation(View frameLayout, final View view, int moveLength, final android.animation.AnimatorListenerAdapter callback) {
        android.animation.ObjectAnimator animatorAlpha = android.animation.ObjectAnimator.ofFloat(frameLayout, "alpha", 1, 0);//背影消失动画
        android.animation.ObjectAnimator animatorY = android.animation.ObjectAnimator.ofFloat(view, "translationY", 0, moveLength);//对view进行垂直偏移
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(200).play(animatorY).with(animatorAlpha);
        // With a null callback the animation runs with no end hook.
        if (callback != null) {
            animatorSet.addListener(callback);
        }
        animatorSet.start();
    }

    /**
     * Starts from moveLength and returns to 0, so the view ends at its layout position; this
     * method takes no callback.
     */
    public static void showWithAnimation(View frameLayout, final View view, int moveLength) {
        android.animation.ObjectAnimator animatorAlpha = android.animation.ObjectAnimator.ofFloat(frameLayout, "alpha", 0, 1);//背影出现动画
        android.animation.ObjectAnimator animatorY = android.animation.ObjectAnimator.ofFloat(view, "translationY", moveLength, 0);//对view进行垂直偏移
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(200).play(animatorY).with(animatorAlpha);
        animatorSet.start();
    }

    /**
     * The dialog slides up from moveLength pixels below while the background fades in.
     */
    public static void slideInFromBottom(View background, LinearLayout dialogLayout, int moveLength) {
        showWithAnimation(background, dialogLayout, moveLength);
    }

    /**
     * The reverse of slideInFromBottom, with the same callback as hideWithAnimation.
     */
    public static void slideOutToBottom(View background, LinearLayout dialogLayout, int moveLength, android.animation.AnimatorListenerAdapter callback) {
        hideWithAnimation(background, dialogLayout, moveLength, callback);
    }

    /**
     * The view slides down from moveLength pixels above while the background fades in.
     */
    public static void slideInFromTop(View background, View view, int moveLength) {
        // Negating the length moves the start point above the layout position; for example, 300
        // starts the view at -300.
        showWithAnimation(background, view, -moveLength);
    }

    /**
     * The view slides up by moveLength pixels while the background fades out; the callback runs
     * at the end.
     */
    public static void slideOutToTop(View background, View view, int moveLength, android.animation.AnimatorListenerAdapter callback) {
        hideWithAnimation(background, view, -moveLength, callback);
    }

    /**
     * Animates height instead of translation. Each frame gives the view new
     * LinearLayout.LayoutParams with MATCH_PARENT width and the current height; with maxHeight
     * 400, the height is about 200 midway through. The parent must accept LinearLayout params, and
     * any margins or weight in the old params are dropped.
     */
    public static void expandWithAnimation(View frameLayout, final View view, int maxHeight) {
        android.animation.ObjectAnimator animatorAlpha = android.animation.ObjectAnimator.ofFloat(frameLayout, "alpha", 0, 1);//背影出现动画
        android.animation.ValueAnimator animatorHeight = android.animation.ValueAnimator.ofInt(0, maxHeight);
        animatorHeight.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(new LinearLayout.LayoutParams(-1,height));
            }
        });
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(200).play(animatorHeight).with(animatorAlpha);
        animatorSet.start();
    }

    public static void collapseWithAnimation(View frameLayout, final View view, int maxHeight, final android.animation.AnimatorListenerAdapter callback) {
        android.animation.ObjectAnimator animatorAlpha = android.animation.ObjectAnimator.ofFloat(frameLayout, "alpha", 1, 0);//背影消失动画
        // Ends at height 0 with the view still in the layout, so the callback can hide or remove
        // it.
        android.animation.ValueAnimator animatorHeight = android.animation.ValueAnimator.ofInt(maxHeight, 0);
        animatorHeight.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(new LinearLayout.LayoutParams(-1,height));
            }
        });
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(200).play(animatorHeight).with(animatorAlpha);
        if (callback != null) {
            animatorSet.addListener(callback);
        }
        animatorSet.start();
    }
}
