/*
 * Makes one props page per mall tab. Each fragment is created on its first request and kept in an
 * array by position, so refresh can reach every page that has been built. Missing tabs or props
 * become empty lists, so a mall with no tabs gives zero pages. All pages share the same item list,
 * filter list and game type.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.PropsFilter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.PropsTab;
import com.dramevo.multiplayer.fragment.PropsMallFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One props page per mall tab. A tab names no items of its own, so every page gets all the mall's
 * props and filters; the page's filter picks the shown ones, starting from the given game type.
 */
public class PropsMallFragmentAdapter extends FragmentPagerAdapter {

    private final List<PropsTab> mTabs;
    private final PropsMallFragment[] mFragments;
    private final List<PropsItem> mItems;
    private final List<PropsFilter> mFilters;
    private final String mGameType;

    public PropsMallFragmentAdapter(FragmentManager fm, PropsMall propsMall, String gameType) {
        super(fm);
        mTabs = propsMall.getPropsTabs() != null ? propsMall.getPropsTabs() : new ArrayList<PropsTab>();
        // The values of the props map are copied into a list, in the map's iteration order.
        mItems = propsMall.getAllProps() != null ? new ArrayList<PropsItem>(propsMall.getAllProps().values()) : new ArrayList<PropsItem>();
        // The filters are passed on as given and may be null.
        mFilters = propsMall.getPropsTypes();
        mGameType = gameType;
        // The array is sized once from the tab list, and getCount reads that same list, so the tab
        // count must not change after construction.
        mFragments = new PropsMallFragment[mTabs.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragments[position] == null) {
            // Each position is created once and the same instance is returned later, which refresh
            // relies on to reach the pages.
            mFragments[position] = PropsMallFragment.newInstance(mItems, mFilters, mGameType);
        }
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTabName();
    }

    /**
     * Redraws the balances on every page that has a view (after a purchase).
     */
    public void refresh() {
        for (PropsMallFragment fragment : mFragments) {
            // Pages that were never built, or whose view is gone, are skipped because they have no
            // balances on screen.
            if (fragment != null && fragment.getView() != null) {
                fragment.changeData();
            }
        }
    }
}
