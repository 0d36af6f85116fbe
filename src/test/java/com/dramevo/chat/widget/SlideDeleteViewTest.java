/*
 * Drives SlideDeleteView with synthetic touch events and records every listener callback, in
 * order, in one list. The row is 480 px wide and holds a content view 60 px high and a delete area
 * 120 px wide. It is dragged left, closed without animation, and then tapped. The final assertion
 * therefore checks both which callbacks fire and their sequence.
 */
package com.dramevo.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A mail row slides open to its delete area on a sideways drag; a tap on a closed row is a content click. */
@RunWith(RobolectricTestRunner.class)
public class SlideDeleteViewTest {

    /**
     * Builds one event of ACTION at X with y fixed at 10, with down time and event time both now.
     * It recycles the event right after dispatch, because dispatchTouchEvent handles it
     * synchronously.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOpensAndTapClicksContent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SlideDeleteView row = new SlideDeleteView(activity);
        // The first child is the content and the second the delete area. The row's measured height
        // comes from this 60-px child.
        row.addView(new TextView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        row.addView(new TextView(activity), new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT));
        final List<String> events = new ArrayList<>();
        row.setOnContentClickListener(new SlideDeleteView.OnContentClickListener() {
            public void onContentClick() {
                events.add("click");
            }

            public void onDeleteClick() {
                events.add("delete");
            }

            public void onOpen() {
                events.add("open");
            }

            public void onClose() {
                events.add("close");
            }

            public void onSlideStart(View view) {
                events.add("slide");
            }
        });
        activity.setContentView(row, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the pending layout pass so that the row has a measured size before its height is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, row.getHeight());

        // The finger goes from x 400 to 350 to 250, 150 px to the left in all. That is the drag
        // that the expected events record as slide followed by open.
        touch(row, MotionEvent.ACTION_DOWN, 400);
        touch(row, MotionEvent.ACTION_MOVE, 350);
        touch(row, MotionEvent.ACTION_MOVE, 250);
        touch(row, MotionEvent.ACTION_UP, 250);
        // close(false) shuts the row at once, producing the close event, so scrollX is back at 0
        // before the tap.
        row.close(false);
        assertEquals(0, row.getScrollX());

        // A down and an up at the same x with no move between them make a tap on the closed row.
        // Idling the looper lets the click run, giving the last recorded event.
        touch(row, MotionEvent.ACTION_DOWN, 100);
        touch(row, MotionEvent.ACTION_UP, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[slide, open, close, click]", events.toString());
    }
}
