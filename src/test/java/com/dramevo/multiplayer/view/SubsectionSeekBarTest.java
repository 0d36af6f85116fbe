/*
 * Drives a SubsectionSeekBar with real touch events inside a Robolectric activity and checks where
 * each release leaves it. The touch helper sends every event to the bar. The listener records each
 * index that reaches onStopTrackingTouch, and the assertions then read the snapped progress and
 * selected index. The bar has to be laid out before the first touch, because the touch height and
 * the track width both come from layout.
 */
package com.dramevo.multiplayer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The float window's time slider: letting go snaps the thumb to the nearest of the four sections
 * and the listener gets that section's index (0 morning .. 3 midnight).
 */
@RunWith(RobolectricTestRunner.class)
public class SubsectionSeekBarTest {

    /**
     * Sends one event at the given x and at half the bar's height, so it lands inside the bar,
     * then returns the event to the pool after dispatch.
     */
    private static void touch(SubsectionSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void releaseSnapsToNearestSection() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final SubsectionSeekBar bar = new SubsectionSeekBar(activity);
        final List<Integer> stops = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SubsectionSeekBar.OnSectionChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar, int index) {
                stops.add(index);
            }
        });
        // With no padding the 300-pixel track starts at x 0, so a touch at x is the fraction x/300
        // of the track.
        bar.setPadding(0, 0, 0, 0);
        activity.setContentView(bar, new ViewGroup.LayoutParams(300, 40));
        // Runs the pending layout so the bar has its 300 by 40 size before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        // 70% of the track is nearer section 2 (at 2/3) than section 3.
        touch(bar, MotionEvent.ACTION_DOWN, 150);
        // 210/300 = 0.7, which is 0.033 from section 2 at 0.667 and 0.3 from section 3.
        touch(bar, MotionEvent.ACTION_MOVE, 210);
        touch(bar, MotionEvent.ACTION_UP, 210);
        assertEquals("[2]", stops.toString());
        assertEquals(2, bar.getSelectedIndex());
        // Sections are 100 progress apart: index 2 gives 200, just as index 3 gives 300 below.
        assertEquals(200, bar.getProgress());

        // Just past the first sixth goes to section 1; the very start to section 0.
        touch(bar, MotionEvent.ACTION_DOWN, 60);
        // 60/300 = 0.2 lies past 1/6, the midpoint between sections 0 and 1, so it snaps to 1;
        // 5/300 is below 1/6 and snaps to 0.
        touch(bar, MotionEvent.ACTION_UP, 60);
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_UP, 5);
        assertEquals("[2, 1, 0]", stops.toString());

        // Selecting by index moves the thumb without any touch.
        bar.setSelectedIndex(3);
        assertEquals(300, bar.getProgress());
    }
}
