/*
 * Each onDraw runs TextView's drawing twice with the shared text paint: first in stroke style with
 * the outline colour, then in fill style with the saved text colour. A flag silences invalidate
 * while the colour is swapped, so drawing doesn't loop.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters get a dark outline: the text is drawn once as a stroke in the outline
 * colour, then again filled in the text colour.
 */
public class StrokeTextView extends TextView {

    private static final int STROKE_COLOR = Color.BLACK;
    private boolean mDrawingStroke;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Saved first because the setTextColor call below changes what getCurrentTextColor
        // returns.
        int textColor = getCurrentTextColor();
        // The outline is about a sixth of the text size wide.
        paint.setStrokeWidth(Math.max(1f, getTextSize() / 6f));
        paint.setStyle(Paint.Style.STROKE);
        mDrawingStroke = true;
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        // The flag is still true during both setTextColor calls, so neither of them starts another
        // draw.
        mDrawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw must not schedule another draw.
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}
