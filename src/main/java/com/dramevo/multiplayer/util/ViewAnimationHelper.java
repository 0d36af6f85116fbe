package com.dramevo.multiplayer.util;

import android.view.View;
import android.widget.LinearLayout;

public class ViewAnimationHelper {
    /**
     * Over 200 ms this fades frameLayout to transparent while sliding view down by moveLength
     * pixels. The callback runs when the animation finishes.
     */
    public static void hideWithAnimation(View frameLayout, final View view, int moveLength, final animation.AnimationEndCallback callback) {
        animation.ObjectAnimatorCompat animatorAlpha = animation.ObjectAnimatorCompat.ofFloat(frameLayout, "alpha", 1, 0);//背影消失动画
        animation.ObjectAnimatorCompat animatorY = animation.ObjectAnimatorCompat.ofFloat(view, "translationY", 0, moveLength);//对view进行垂直偏移
        animation.AnimatorSetCompat animatorSet = new animation.AnimatorSetCompat();
        animatorSet.setDuration(200).play(animatorY).play(animatorAlpha);
        if (callback != null) {
            animatorSet.addListener(callback);
        }
        animatorSet.start();
    }

    /**
     * This is the reverse of hideWithAnimation. The view starts moveLength pixels down, slides
     * back to 0, and the background fades in.
     */
    public static void showWithAnimation(View frameLayout, final View view, int moveLength) {
        animation.ObjectAnimatorCompat animatorAlpha = animation.ObjectAnimatorCompat.ofFloat(frameLayout, "alpha", 0, 1);//背影出现动画
        animation.ObjectAnimatorCompat animatorY = animation.ObjectAnimatorCompat.ofFloat(view, "translationY", moveLength, 0);//对view进行垂直偏移
        animation.AnimatorSetCompat animatorSet = new animation.AnimatorSetCompat();
        animatorSet.setDuration(200).play(animatorY).play(animatorAlpha);
        animatorSet.start();
    }

    /**
     * The view's height grows from 0 to maxHeight over 200 ms while the background fades in.
     */
    public static void expandWithAnimation(View frameLayout, final View view, int maxHeight) {
        animation.ObjectAnimatorCompat animatorAlpha = animation.ObjectAnimatorCompat.ofFloat(frameLayout, "alpha", 0, 1);//背影出现动画
        animation.ValueAnimatorCompat animatorHeight = animation.ValueAnimatorCompat.ofInt(0, maxHeight);
        animatorHeight.addUpdateListener(new animation.ValueAnimatorCompat.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(animation.ValueAnimatorCompat animation) {
                int height = (Integer) animation.getAnimatedValue();
                // Each frame replaces the view's layout params with LinearLayout params: width -1
                // (match parent) and the animated height. This means the view's parent is expected
                // to be a LinearLayout.
                view.setLayoutParams(new LinearLayout.LayoutParams(-1,height));
            }
        });
        animation.AnimatorSetCompat animatorSet = new animation.AnimatorSetCompat();
        animatorSet.setDuration(200).play(animatorHeight).play(animatorAlpha);
        animatorSet.start();
    }

    /**
     * This is the reverse of expandWithAnimation. The height shrinks from maxHeight to 0, and the
     * callback can be used to hide or remove the view afterwards.
     */
    public static void collapseWithAnimation(View frameLayout, final View view, int maxHeight, final animation.AnimationEndCallback callback) {
        animation.ObjectAnimatorCompat animatorAlpha = animation.ObjectAnimatorCompat.ofFloat(frameLayout, "alpha", 1, 0);//背影消失动画
        animation.ValueAnimatorCompat animatorHeight = animation.ValueAnimatorCompat.ofInt(maxHeight, 0);
        animatorHeight.addUpdateListener(new animation.ValueAnimatorCompat.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(animation.ValueAnimatorCompat animation) {
                int height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(new LinearLayout.LayoutParams(-1,height));
            }
        });
        animation.AnimatorSetCompat animatorSet = new animation.AnimatorSetCompat();
        animatorSet.setDuration(200).play(animatorHeight).play(animatorAlpha);
        if (callback != null) {
            animatorSet.addListener(callback);
        }
        animatorSet.start();
    }
}
