/*
 * Checks the room list's game type dialog end to end. The test shows the dialog with a callback
 * that records every value it is given, then runs the main looper so the dialog's grid is built.
 * It clicks one grid cell and lets the delayed work finish. It then checks both the stored pick
 * and the single value sent back to the caller.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room list's game type filter stores the picked type as "gameTypeId" and tells the room list
 * (code 0) once it has closed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTypeFragmentTest {

    @Test
    public void pickStoresTheTypeAndTellsTheList() {
        // Resets the stored type to 0 first, so reading 3 later can only come from the click and
        // not from an earlier test.
        LocalDataCache.getInstance().setDefaultInteger("gameTypeId", 0);
        final List<Integer> posted = new ArrayList<>();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The callback collects whatever the fragment posts, so the test can count the posts and
        // read their values. The 100 is passed through unexplained.
        GameTypeFragment fragment = GameTypeFragment.newInstance(new DataPoster<Integer>() {
            @Override
            public void postData(Integer data) {
                posted.add(data);
            }
        }, 100);
        fragment.show(activity.getSupportFragmentManager(), "gameTypeFragment");
        // Showing a dialog fragment is only queued; idling the main looper runs the transaction so
        // getDialog() and the grid exist below.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) fragment.getDialog().findViewById(R.id.gvList);
        assertEquals(5, grid.getAdapter().getCount());
        // Clicks position 3 with id 3 and no view, which drives the grid's item-click listener
        // directly.
        grid.performItemClick(null, 3, 3);
        // Moves the clock 500 ms forward so work posted after the click, such as the dismissal and
        // the post to the list, runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(3, LocalDataCache.getInstance().getDefaultInteger("gameTypeId"));
        assertEquals(1, posted.size());
        // The posted value is 0 and not the picked position 3, so the callback gets a fixed code
        // while the pick itself goes only to the cache.
        assertEquals(Integer.valueOf(0), posted.get(0));
    }
}
