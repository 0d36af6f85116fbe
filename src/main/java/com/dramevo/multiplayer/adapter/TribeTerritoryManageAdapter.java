/*
 * Backs the tribe territory management pager. The time and banned-goods pages receive the
 * territory data and the maps page is built without it. Besides paging, the adapter forwards a
 * left-button click to the banned-goods page and activity results to all three pages, through
 * fields that instantiateItem keeps up to date.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.fragment.TribeTerritoryBanGoodsFragment;
import com.dramevo.multiplayer.fragment.TribeTerritoryMapsFragment;
import com.dramevo.multiplayer.fragment.TribeTerritoryTimeFragment;

import java.util.Locale;

/**
 * Pager with three fixed tabs: time, banned goods and maps, in that order. All three fragments are
 * created up front and returned by getItem; instantiateItem keeps the fields on the fragments the
 * pager shows.
 */
public class TribeTerritoryManageAdapter extends FragmentPagerAdapter {

    /**
     * These fields start as the constructed fragments and are replaced in instantiateItem by the
     * instances the fragment manager actually attaches.
     */
    private TribeTerritoryTimeFragment timeFragment;
    private TribeTerritoryBanGoodsFragment banGoodsFragment;
    private TribeTerritoryMapsFragment mapsFragment;

    public TribeTerritoryManageAdapter(FragmentManager fm, TribeTerritoryData territoryData) {
        super(fm);
        timeFragment = new TribeTerritoryTimeFragment(territoryData);
        banGoodsFragment = new TribeTerritoryBanGoodsFragment(territoryData);
        mapsFragment = new TribeTerritoryMapsFragment();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns the maps fragment.
        return position == 0 ? timeFragment : position == 1 ? banGoodsFragment : mapsFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment the manager already holds for this position, for
        // example after state restoration. Storing it here keeps the dispatch methods aimed at the
        // page that is on screen rather than at a detached copy. The casts rely on the same
        // position order as getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            timeFragment = (TribeTerritoryTimeFragment) fragment;
        } else if (position == 1) {
            banGoodsFragment = (TribeTerritoryBanGoodsFragment) fragment;
        } else {
            mapsFragment = (TribeTerritoryMapsFragment) fragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 give a null title; the others are upper-cased with the default
        // locale.
        String title = null;
        switch (position) {
            case 0:
                title = App.getContext().getString(R.string.tribe_territory_time).toUpperCase(Locale.getDefault());
                break;
            case 1:
                title = App.getContext().getString(R.string.tribe_territory_ban_goods).toUpperCase(Locale.getDefault());
                break;
            case 2:
                title = App.getContext().getString(R.string.tribe_territory_maps).toUpperCase(Locale.getDefault());
                break;
        }
        return title;
    }

    public void dispatchLeftButtonClick() {
        // No null check is needed, since the constructor always sets this field.
        banGoodsFragment.onLeftButtonClick();
    }

    /**
     * Every page receives every result, so each page must check requestCode itself.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (timeFragment != null) {
            timeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (banGoodsFragment != null) {
            banGoodsFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mapsFragment != null) {
            mapsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
