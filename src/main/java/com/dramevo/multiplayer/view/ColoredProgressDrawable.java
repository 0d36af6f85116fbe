/*
 * A Drawable that draws the wrapped seek-bar drawable and then a row of dots over it. Bounds,
 * level and alpha set on it are passed on to the wrapped drawable, so that drawable shows the same
 * progress. The dots depend only on the bounds, the step count and the paint.
 */
package com.dramevo.multiplayer.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

/**
 * Wraps a seek bar's progress drawable and marks the given number of evenly spaced steps on the
 * track with dots in the given colour (the first at the start, the last at the end).
 */
public class ColoredProgressDrawable extends Drawable {

    private final Drawable mWrapped;
    private final int mSteps;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColoredProgressDrawable(Drawable wrapped, SeekBar seekBar, int steps, int color) {
        mWrapped = wrapped;
        mSteps = steps;
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mWrapped != null) {
            mWrapped.draw(canvas);
        }
        Rect bounds = getBounds();
        // With fewer than two steps there is no gap to divide by, so only the wrapped drawable is
        // drawn.
        if (mSteps < 2 || bounds.width() <= 0) {
            return;
        }
        float radius = Math.max(2f, bounds.height() / 2f);
        float cy = bounds.exactCenterY();
        // The outer dots touch both ends: width 200, height 10 and 5 steps give radius 5, step
        // 47.5 and centres at 5, 52.5, 100, 147.5 and 195 from the left.
        float step = (bounds.width() - 2 * radius) / (mSteps - 1);
        for (int i = 0; i < mSteps; i++) {
            canvas.drawCircle(bounds.left + radius + i * step, cy, radius, mPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mWrapped != null) {
            mWrapped.setBounds(bounds);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The seek bar reports its progress as the drawable level.
        if (mWrapped != null) {
            mWrapped.setLevel(level);
        }
        invalidateSelf();
        // Returning true tells the caller that the look has changed.
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        return mWrapped != null ? mWrapped.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mWrapped != null) {
            mWrapped.setAlpha(alpha);
        }
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mWrapped != null) {
            mWrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }
}
