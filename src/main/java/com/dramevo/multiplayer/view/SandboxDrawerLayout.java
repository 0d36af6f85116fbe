/*
 * Keeps the sizes the parent offers but always passes EXACTLY to DrawerLayout.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ranking screen's drawer. A drawer layout measured without an exact size (e.g. with a weight
 * in a LinearLayout, or inside a scroll) would throw, so such a size is taken as exact.
 */
public class SandboxDrawerLayout extends DrawerLayout {

    public SandboxDrawerLayout(Context context) {
        super(context);
    }

    public SandboxDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SandboxDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: AT_MOST 600 becomes EXACTLY 600, so the drawer fills all the space offered
        // instead of wrapping its content. An UNSPECIFIED spec keeps its size, which can be 0.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }
}
