/*
 * Supplies a ViewPager with one ActivityTabFragment per ActivityTab, using each tab's name as the
 * page title. Pages are made on first request and kept in an array, and onActivityResult passes
 * results to the pages kept there.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.fragment.ActivityTabFragment;

import java.util.List;

/**
 * One web page per online-activity tab, titled with the tab's name. ActivityTab carries only the
 * name, so each page opens the activity page that ActivityTabFragment defaults to.
 */
public class ActivityAdapter extends FragmentPagerAdapter {

    private final List<ActivityTab> mTabs;
    /**
     * Has one slot per tab from the list passed to the constructor. getItem fills the slots and
     * onActivityResult reads them, so an empty slot means that page was never requested.
     */
    private final Fragment[] mFragments;

    public ActivityAdapter(FragmentManager fm, List<ActivityTab> tabs) {
        super(fm);
        mTabs = tabs;
        mFragments = new Fragment[tabs.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // The page is created only on the first request for its position, and later calls return
        // that same instance.
        if (mFragments[position] == null) {
            mFragments[position] = ActivityTabFragment.newInstance();
        }
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getName();
    }

    /**
     * Hands a result (e.g. of a purchase the page started) to the pages that exist.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only pages already created by getItem get the result. Empty slots are skipped, so a
        // three-tab pager with just page 0 created forwards to one fragment.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
