/*
 * Supplies two pages to a view pager, the tools fragment then the skin fragment, with titles from
 * string resources upper-cased in the device locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.ToolsFragment;

import java.util.Locale;

public class MyResourceFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Both fragments are created by the caller and returned as the same instances each time
     * getItem asks.
     */
    private ToolsFragment toolsFragment;
    private Fragment skinFragment;

    public MyResourceFragmentAdapter(FragmentManager fm, ToolsFragment toolsFragment, Fragment skinFragment) {
        super(fm);
        this.toolsFragment = toolsFragment;
        this.skinFragment = skinFragment;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Only positions 0 and 1 map to a fragment; anything else returns null, and getCount keeps
        // the pager within those two.
        switch (i) {
            case 0:
                fragment = toolsFragment;
                break;
            case 1:
                fragment = skinFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the app-wide instance for resources and the default locale for upper-casing,
        // so the casing follows the device language.
        Locale l = Locale.getDefault();
        String title = null;
        switch (position) {
            case 0:
                title = App.getInstance().getString(R.string.myMap).toUpperCase(l);
                break;
            case 1:
                title = App.getInstance().getString(R.string.mySkin).toUpperCase(l);
                break;

        }
        return title;
    }
}
