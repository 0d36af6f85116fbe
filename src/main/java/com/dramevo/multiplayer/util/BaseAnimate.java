/*
 * Animates a view's layout width between 0 and its natural measured width, then restores
 * WRAP_CONTENT so later content changes size the view normally. A shared weak map records running
 * collapses, so an expand can cancel one and take the view back. Each collapse's end listener
 * hides the view only while it is still the registered collapse. These calls touch views and
 * animators and belong on the UI thread.
 */
package com.dramevo.multiplayer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a view by growing its width from 0 to its natural width, and hides it by shrinking it back
 * (the float timer's growth banner slides out of and into its edge).
 */
public class BaseAnimate {

    private static final long DURATION = 300;
    /**
     * Views whose collapse is running; an expand started meanwhile takes the view back.
     */
    private static final Map<View, Animator> COLLAPSING = new WeakHashMap<>();

    /**
     * Makes the view visible at full width over 300 ms; a view already shown is left alone.
     */
    public static void animateExpandingWidth(final View view) {
        // A view counts as shown only when it is visible and not collapsing; a visible view in the
        // middle of a collapse falls through and is expanded again.
        if (view.getVisibility() == View.VISIBLE && !COLLAPSING.containsKey(view)) {
            return;
        }
        // Removing before cancel matters: cancel runs the collapse's end listener, and because the
        // view no longer maps to that animator, the listener leaves the view visible.
        Animator collapse = COLLAPSING.remove(view);
        if (collapse != null) {
            collapse.cancel();
        }
        // UNSPECIFIED lets the view report its natural width whatever the parent allows, and that
        // width becomes the target.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetWidth = view.getMeasuredWidth();
        // The width goes to 0 before the view becomes visible, so it never shows at full size for
        // a frame.
        setWidth(view, 0);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetWidth);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWidth(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    /**
     * Shrinks the view to width 0 over 300 ms and then hides it (GONE); a hidden or already
     * shrinking view is left alone, so repeated calls do nothing more.
     */
    public static void animateCollapsingWidth(final View view) {
        if (view.getVisibility() != View.VISIBLE || COLLAPSING.containsKey(view)) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), 0);
        // Registering the animator before it starts makes the containsKey check above reject
        // repeated calls during the 300 ms.
        COLLAPSING.put(view, animator);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWidth(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An end caused by an expand's cancel finds no matching entry and does nothing, so
                // only a collapse that ran to the end hides the view.
                if (COLLAPSING.get(view) == animation) {
                    COLLAPSING.remove(view);
                    view.setVisibility(View.GONE);
                    setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        animator.start();
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params, e.g. one not yet added to a parent, is left unchanged.
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
