/*
 * Supplies a pager with exactly two fixed fragments that the caller makes, and both are held for
 * the adapter's whole life.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of the game/dress screen: the mini-games first, then the dress room.
 */
public class GameDressAdapter extends FragmentPagerAdapter {

    private final Fragment[] mFragments;

    public GameDressAdapter(FragmentManager fm, Fragment realmsFragment, Fragment dressFragment) {
        super(fm);
        // Order fixed at construction: position 0 is realmsFragment and position 1 is
        // dressFragment. getCount is always 2.
        mFragments = new Fragment[]{realmsFragment, dressFragment};
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
