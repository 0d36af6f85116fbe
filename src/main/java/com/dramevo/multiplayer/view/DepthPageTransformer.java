/*
 * Sets the alpha, offset and scale of each page from its position, where 0 is the page in view, -1
 * one page to the left and 1 one page to the right. Pages further than one away are hidden.
 */
package com.dramevo.multiplayer.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change where the page to the left slides out normally while the page to the right fades
 * in from behind, growing from 75% of its size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // Cancels the default slide so the page stays in place behind the one leaving.
            page.setTranslationX(pageWidth * -position);
            // Example: at position 0.5 the page is half transparent, at scale 0.875, and held at
            // its resting place.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(0f);
        }
    }
}
