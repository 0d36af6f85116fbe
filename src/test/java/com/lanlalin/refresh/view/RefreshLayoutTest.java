/*
 * Drives a RefreshLayout inflated from the app's black-list layout with synthetic touch events
 * under Robolectric, and checks which listener callbacks fire and what the header label reads.
 * Each test follows the same order: inflate the layout, attach the header (and the footer in the
 * first test), set swipe style 0, then give the content a fixed 480 by 800 size through
 * setContentView and run the main looper. Only after that order does it touch the layout. Gestures
 * are sent through touch and drag, and idle runs between a gesture and the checks on its result.
 */
package com.lanlalin.refresh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.RefreshListener;

/**
 * The black-list screen's list, set up as AddBlackListFragment does: a pull down past the header
 * reaches onRefresh, a pull up past the footer reaches onLoadMore, and setRefreshing(false) /
 * setLoadingMore(false) close them again.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    /**
     * Sends a single-pointer event at x 100, with down and event times equal, straight to the
     * view, so the layout's own touch handling runs. The event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Splits the gesture into ten equal moves before the up at toY. For example, 100 to 700 gives
     * moves at 160, 220, and so on up to 700, so the layout sees gradual motion rather than one
     * jump.
     */
    private static void drag(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toY);
    }

    /**
     * Runs the main looper's tasks that fall due within the next two seconds. This lets animations
     * and delayed callbacks started by a gesture finish before the test asserts on state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View content = LayoutInflater.from(activity).inflate(R.layout.fragment_add_black_list, null);
        final RefreshLayout refreshLayout = (RefreshLayout) content.findViewById(R.id.refreshLayout);
        final List<String> calls = new ArrayList<>();

        class Screen implements RefreshListener, OnLoadMoreListener {
            public void onRefresh() {
                calls.add("refresh");
            }

            public void onLoadMore() {
                calls.add("loadMore");
            }
        }
        Screen screen = new Screen();
        // One object serves as both listeners, so the calls list records refresh and load-more in
        // the order they happen across gestures.
        refreshLayout.setOnRefreshListener(screen);
        refreshLayout.setOnLoadMoreListener(screen);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(activity).inflate(R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(activity).inflate(R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        // The fixed 480 by 800 size gives the layout a known height for the drag distances below.
        // The height assertion after idle confirms that layout really took place.
        activity.setContentView(content, new ViewGroup.LayoutParams(480, 800));
        idle();
        assertTrue(refreshLayout.getHeight() > 0);

        // The empty list cannot scroll, so a long pull down opens the header and refreshes.
        drag(refreshLayout, 100, 700);
        idle();
        assertEquals("[refresh]", calls.toString());
        // The refreshing state stays on after onRefresh until the test itself clears it with
        // setRefreshing(false).
        assertTrue(refreshLayout.isRefreshing());
        refreshLayout.setRefreshing(false);
        idle();
        assertFalse(refreshLayout.isRefreshing());

        // A short pull (below the header's height) springs back without refreshing.
        drag(refreshLayout, 100, 130);
        idle();
        assertEquals("[refresh]", calls.toString());

        // A 600-pixel pull upward on the list that cannot scroll goes past the footer. It adds
        // loadMore after the earlier refresh, with no second refresh.
        drag(refreshLayout, 700, 100);
        idle();
        assertEquals("[refresh, loadMore]", calls.toString());
        assertTrue(refreshLayout.isLoadingMore());
        refreshLayout.setLoadingMore(false);
        idle();
        assertFalse(refreshLayout.isLoadingMore());
    }

    /** The header's text while the finger is still down: "pull" below the header's height, "release" past it. */
    @Test
    public void headerSaysReleaseOnlyPastTheRefreshPoint() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View content = LayoutInflater.from(activity).inflate(R.layout.fragment_add_black_list, null);
        RefreshLayout refreshLayout = (RefreshLayout) content.findViewById(R.id.refreshLayout);
        View header = LayoutInflater.from(activity).inflate(R.layout.refresh_header_layout, refreshLayout, false);
        refreshLayout.setRefreshHeaderView(header);
        refreshLayout.setSwipeStyle(0);
        activity.setContentView(content, new ViewGroup.LayoutParams(480, 800));
        idle();
        // The header's label is the view with id tvLoadMore inside the inflated header, not in the
        // list layout.
        TextView text = (TextView) header.findViewById(R.id.tvLoadMore);

        touch(refreshLayout, MotionEvent.ACTION_DOWN, 100);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 130);
        // At 80 pixels below the down point, the label must still show the pull prompt.
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 180);
        assertEquals(activity.getString(R.string.other_refresh), text.getText().toString());
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 500);
        // At 600 pixels below the down point, the label must have switched to the release prompt
        // while the finger is still down.
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 700);
        assertEquals(activity.getString(R.string.toReleaseRefresh), text.getText().toString());
        // No refresh listener is set in this test, so releasing here is only checked through the
        // label. The up and idle leave the layout settled.
        touch(refreshLayout, MotionEvent.ACTION_UP, 700);
        idle();
    }
}
