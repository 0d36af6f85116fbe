/*
 * Supplies the shop pager with one DressShopPageFragment per tab, creating each on first request
 * and keeping it in mPages. The tried-on map and the current currency go to each new page. The
 * public methods pass redraws, try-on removals, currency changes and reloads on to the pages
 * already made, and most skip pages without a view.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.fragment.DressShopPageFragment;
import com.dramevo.multiplayer.view.DressRadioGroup;

import java.util.List;
import java.util.Map;

/**
 * The dress shop's category pages, one per DressRadioGroup tab after the first (the shop has no
 * "mine" page, so page i is tab i + 1). All pages share the tried-on resources map; currency
 * filters the shown items (0: all, 1: diamonds, else gold bricks).
 */
public class DressShopPageAdapter extends FragmentPagerAdapter {

    private final Map<Long, String> mWornResources;
    /**
     * One slot fewer than the tab count. A tab enum of five values gives four shop pages, indexed
     * from 0.
     */
    private final DressShopPageFragment[] mPages = new DressShopPageFragment[DressRadioGroup.Tab.values().length - 1];
    /**
     * Read only when a page is created. setCurrency changes it for pages made later and refreshes
     * live pages itself.
     */
    private int mCurrency;

    public DressShopPageAdapter(FragmentManager fm, Map<Long, String> wornResources, int currency) {
        super(fm);
        mWornResources = wornResources;
        mCurrency = currency;
    }

    @Override
    public Fragment getItem(int position) {
        if (mPages[position] == null) {
            // New pages get the currency in effect at the time, so a page made after setCurrency
            // starts with the new filter.
            mPages[position] = DressShopPageFragment.newInstance(position, mWornResources, mCurrency);
        }
        return mPages[position];
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    /** Redraws the tried-on marks on every page. */
    public void refreshPages() {
        for (DressShopPageFragment page : mPages) {
            if (page != null && page.getView() != null) {
                page.notifyDataSetChanged();
            }
        }
    }

    /**
     * A tried-on item was tapped on the figure: its page takes it off again.
     */
    public void selectDecoration(ShopDecorationInfo item) {
        // The item's own page field picks the page. It must be a page index from 0, not a tab
        // index.
        int index = item.getPage();
        // Out-of-range indexes and pages not yet created are ignored. Unlike the other methods,
        // there is no check that the page has a view.
        if (index >= 0 && index < mPages.length && mPages[index] != null) {
            mPages[index].removeDecoration(item);
        }
    }

    /**
     * Stores the filter first, then refreshes every page that has a view. Pages without a view are
     * skipped.
     */
    public void setCurrency(int currency) {
        mCurrency = currency;
        for (DressShopPageFragment page : mPages) {
            if (page != null && page.getView() != null) {
                page.refresh(currency);
            }
        }
    }

    /** Reloads the pages with the given indexes (those with newly bought items). */
    public void refreshPurchasedPages(List<Integer> pages) {
        if (pages == null) {
            return;
        }
        for (Integer index : pages) {
            // The same bounds, null and view checks as refreshPages in DressPageAdapter, so bad
            // indexes are skipped.
            if (index != null && index >= 0 && index < mPages.length && mPages[index] != null && mPages[index].getView() != null) {
                mPages[index].onRefreshClick();
            }
        }
    }
}
