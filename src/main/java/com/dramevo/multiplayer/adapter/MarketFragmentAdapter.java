/*
 * Builds the market pager from up to four fragments. A null fragment is dropped, and each kept
 * fragment keeps its original slot index beside it. Page titles use that slot index, not the page
 * position: with rankings null, page 1 is category and gets the title of slot 2.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.ToolsTabType;

import java.util.ArrayList;
import java.util.List;

/**
 * The market pages in the order boutique, rankings, category, subject; a slot given as null has no
 * page. Each page is titled with its slot's market title.
 */
public class MarketFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<Fragment>();
    private final List<Integer> mSlots = new ArrayList<Integer>();

    public MarketFragmentAdapter(FragmentManager fm, Fragment boutique, Fragment rankings, Fragment category, Fragment subject) {
        super(fm);
        // This order fixes the slot numbers 0 to 3 that MarketTypeToString turns into titles.
        Fragment[] slots = {boutique, rankings, category, subject};
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                mFragments.add(slots[i]);
                mSlots.add(i);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // ToolsTabType is given the app context on every call, before the title lookup.
        ToolsTabType.NewInstance(App.getContext());
        return ToolsTabType.MarketTypeToString(mSlots.get(position));
    }
}
