/*
 * Opens MarketActivity under Robolectric for each market type and walks its ViewPager to the
 * category page. It checks that page's title, the page count, and that the fragment there is of
 * the expected class and has created its view.
 */
package com.dramevo.multiplayer;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dramevo.multiplayer.activity.MarketActivity;
import com.dramevo.multiplayer.fragment.MapCategoryFragment;
import com.dramevo.multiplayer.fragment.SkinCategoryFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Faults mended in place, each seen through the screen that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultMendsTest {

    /** The map and skin markets have their category tab (the third page), which opens the category grid. */
    @Test
    public void marketShowsCategoryTab() {
        // Matched by index with pages: the first type expects MapCategoryFragment, the second
        // SkinCategoryFragment.
        int[] types = {10086, 12580};
        Class<?>[] pages = {MapCategoryFragment.class, SkinCategoryFragment.class};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketActivity.class).putExtra("marketType", types[i]);
            MarketActivity activity = Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.marketPager);
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
            assertEquals(4, adapter.getCount());
            // Index 2 is the third of the 4 pages.
            assertEquals(activity.getString(R.string.market_title_category), adapter.getPageTitle(2));
            pager.setCurrentItem(2);
            // Running the main looper lets the pager finish adding the fragment, so its view
            // exists when checked.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(adapter.getItem(2)));
            assertNotNull(adapter.getItem(2).getView());
        }
    }
}
