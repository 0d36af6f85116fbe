/*
 * Turns a SeekBar into a four-stop selector. Progress runs from 0 to 300 in steps of 100, and
 * sectionOf maps any progress value to the nearest stop. setOnSeekBarChangeListener installs an
 * inner listener that snaps the thumb when the user lets go and then passes on the section index.
 * setSelectedIndex and getSelectedIndex use the same STEP, so they always agree with the snapping.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar with a fixed number of sections (4: indexes 0 to 3, evenly spaced along the track).
 * When the user lets go, the thumb snaps to the nearest section and the listener is told its index.
 */
public class SubsectionSeekBar extends SeekBar {

    private static final int SECTIONS = 4;
    /** Progress units between two neighbouring sections. */
    private static final int STEP = 100;

    public SubsectionSeekBar(Context context) {
        this(context, null);
    }

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SubsectionSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Max is (4 - 1) * 100 = 300, so the sections sit at progress 0, 100, 200 and 300.
        setMax((SECTIONS - 1) * STEP);
        Drawable track = getProgressDrawable();
        if (track != null) {
            // The track is replaced only when the theme supplied one. The wrapper is given this
            // bar, the section count and a color.
            setProgressDrawable(new ColoredProgressDrawable(track, this, SECTIONS, Color.parseColor("#444444")));
        }
    }

    /**
     * Moves the thumb to the section (kept within 0..3) without calling the listener's stop
     * callback.
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes are clamped first: 7 gives 300 and -2 gives 0.
        setProgress(Math.max(0, Math.min(SECTIONS - 1, index)) * STEP);
    }

    public int getSelectedIndex() {
        return sectionOf(getProgress());
    }

    /**
     * The section nearest to a progress value; a value halfway between two sections goes to the
     * higher one.
     */
    static int sectionOf(int progress) {
        // Adding half a step rounds to the nearest section: 149 gives 199 / 100 = 1, while 150
        // gives 2. The clamp keeps progress past 300 at 3.
        int index = (progress + STEP / 2) / STEP;
        return Math.max(0, Math.min(SECTIONS - 1, index));
    }

    /**
     * This overload takes the section listener. Passing a plain OnSeekBarChangeListener calls the
     * inherited method instead, and that listener gets no snapping.
     */
    public void setOnSeekBarChangeListener(final OnSectionChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int index = sectionOf(seekBar.getProgress());
                // Snapping happens even when the listener is null. It also happens before the
                // callback, so the listener already reads the snapped progress.
                seekBar.setProgress(index * STEP);
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar, index);
                }
            }
        });
    }

    public interface OnSectionChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        /** The user let go; index is the section the thumb snapped to. */
        void onStopTrackingTouch(SeekBar seekBar, int index);
    }
}
