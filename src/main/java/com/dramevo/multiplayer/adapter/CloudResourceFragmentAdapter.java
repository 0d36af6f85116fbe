/*
 * Feeds a two-page pager with a cloud map fragment and a local map fragment supplied by the
 * caller. Each page is titled with its string resource upper-cased in the default locale.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;

import java.util.Locale;

public class CloudResourceFragmentAdapter extends FragmentPagerAdapter {

    private Fragment mapFragment, localFragment;

    public CloudResourceFragmentAdapter(FragmentManager fm, Fragment mapFragment, Fragment localFragment) {
        super(fm);
        this.mapFragment = mapFragment;
        this.localFragment = localFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount limits the pager to those two.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = mapFragment;
                break;
            case 1:
                fragment = localFragment;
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
        // Titles come from the application context, so no activity context is needed here. Unknown
        // positions get a null title.
        Locale l = Locale.getDefault();
        String title = null;
        switch (position) {
            case 0:
                title = App.getAppContext().getString(R.string.cloudMap).toUpperCase(l);
                break;
            case 1:
                title = App.getAppContext().getString(R.string.cloudLocalMap).toUpperCase(l);
                break;
        }
        return title;
    }
}
