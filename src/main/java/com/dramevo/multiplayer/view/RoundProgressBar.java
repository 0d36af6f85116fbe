/*
 * Keeps a max and a progress under one lock, so setters from any thread and onDraw see matching
 * values. It draws a grey ring and a green arc sized from the view's padded area. The setters use
 * postInvalidate, which may be called off the UI thread.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round download progress: a grey ring with the done part drawn as a green arc, clockwise from
 * the top.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        // A max of 0 or below becomes 1, so onDraw never divides by zero.
        mMax = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized int getMax() {
        return mMax;
    }

    /**
     * Keeps the progress within 0..max; can be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The ring is a tenth of the size wide, and at least 2 pixels. The radius takes off half
        // the stroke so the ring stays inside the view: size 100 gives stroke 10 and radius 45.
        float stroke = Math.max(2f, size / 10f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        // An angle of -90 degrees is the top; progress 25 of 100 sweeps 90 degrees, round to the
        // right-hand side.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
