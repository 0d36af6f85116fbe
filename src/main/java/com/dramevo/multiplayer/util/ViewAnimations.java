/*
 * Provides view animations of two kinds. Height expand/collapse uses a ValueAnimator that rewrites
 * the layout height on each frame, and the slide methods move the view along translationX with
 * slide-in, hold and slide-out steps. Each method starts its own animation and sets visibility,
 * VISIBLE before the motion and GONE after it. The slide methods take the view's current width as
 * the travel distance.
 */
package com.dramevo.multiplayer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.mojang.minecraftpe.MainActivity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public class ViewAnimations {
    /**
     * Each update writes the animated int into LayoutParams.height in pixels, so after the run the
     * view keeps a fixed height rather than its earlier layout mode. The duration is 200 ms.
     */
    public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(200);
        return animator;
    }

    public static void expand(final View v) {
        v.setVisibility(View.VISIBLE);
        // Measuring with UNSPECIFIED on both axes gives the view's natural height without any
        // limit from its parent, and that height is used as the end value.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator mAnimator = createHeightAnimator(v, 0, v.getMeasuredHeight());
        mAnimator.start();
    }

    public static void collapse(final View v) {
        // The animation starts from the last measured height, so the view must have been measured
        // before, for example by layout or an earlier expand. The height is left at 0 when the
        // view becomes GONE.
        ValueAnimator mAnimator = createHeightAnimator(v, v.getMeasuredHeight(), 0);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                v.setVisibility(View.GONE);
            }
        });
        mAnimator.start();
    }

    /**
     * The set runs the slide-in first, then a 5 s hold at 0, then the slide-out, one after
     * another. Width is read now, so a view that has not
     * been laid out has width 0 and does not move. The context must be a MainActivity or the cast
     * throws.
     */
    public static void slideInAndLoop(final View v) {
        v.setVisibility(View.VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The view starts one full width to the left of its laid-out position and moves back to
        // it.
        ObjectAnimator transition1 = ObjectAnimator.ofFloat(v, "translationX", -v.getWidth(), 0);
        ObjectAnimator transition2 = ObjectAnimator.ofFloat(v, "translationX", 0, 0);
        ObjectAnimator transition3 = ObjectAnimator.ofFloat(v, "translationX", 0, -v.getWidth());
        transition1.setDuration(500);
        transition2.setDuration(5000);
        transition3.setDuration(500);
        animatorSet.playSequentially(transition1, transition2, transition3);
        ((MainActivity) v.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        });
    }

    public static void slideOutAndHide(final View v) {
        // The view slides left by its full width over 500 ms, and only the end callback acts,
        // making the view GONE.
        ObjectAnimator transition = ObjectAnimator.ofFloat(v, "translationX", 0, -v.getWidth());
        transition.setDuration(500);
        transition.start();
        transition.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator event) {

            }

            @Override
            public void onAnimationEnd(Animator event) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator event) {

            }

            @Override
            public void onAnimationRepeat(Animator event) {

            }
        });
    }

    /**
     * Runs the same 500 + 5000 + 500 ms slide sequence as slideInAndLoop, plus a separate timer
     * that hides the view.
     */
    public static void slideInAndHideDelayed(final View v) {

        v.setVisibility(View.VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator transition1 = ObjectAnimator.ofFloat(v, "translationX", -v.getWidth(), 0);
        ObjectAnimator transition2 = ObjectAnimator.ofFloat(v, "translationX", 0, 0);
        ObjectAnimator transition3 = ObjectAnimator.ofFloat(v, "translationX", 0, -v.getWidth());
        transition1.setDuration(500);
        transition2.setDuration(5000);
        transition3.setDuration(500);
        animatorSet.playSequentially(transition1, transition2, transition3);
        ((MainActivity) v.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        });
        // The 6000 ms delay equals the set's total length, so the view turns GONE about when the
        // slide-out finishes. This timer runs even if the set is cancelled.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 6000);
    }
}
