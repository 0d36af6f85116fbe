/*
 * Supplies the dress room pager with one DressPageFragment per DressRadioGroup tab, each made on
 * first request and kept in mPages. All pages get the same worn-resources map and parent fragment.
 * The other methods forward taps on the figure, changes to what is worn, and reload requests only
 * to pages whose views exist, so pages never shown are skipped.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.fragment.DressFragment;
import com.dramevo.multiplayer.fragment.DressPageFragment;
import com.dramevo.multiplayer.view.DressRadioGroup;

import java.util.List;
import java.util.Map;

/**
 * The pages of the user's dress room, one per DressRadioGroup tab; page 0 holds what is worn. All
 * pages share the worn-resources map.
 */
public class DressPageAdapter extends FragmentPagerAdapter {

    private final Map<Long, String> mWornResources;
    private final DressFragment mParent;
    /**
     * Has one slot per tab value, so getCount always equals the number of tabs, whether or not a
     * page has been created.
     */
    private final DressPageFragment[] mPages = new DressPageFragment[DressRadioGroup.Tab.values().length];

    public DressPageAdapter(FragmentManager fm, Map<Long, String> wornResources, DressFragment parent) {
        super(fm);
        mWornResources = wornResources;
        mParent = parent;
    }

    @Override
    public Fragment getItem(int position) {
        // Made on first request with its tab index. After that the same instance is returned.
        if (mPages[position] == null) {
            mPages[position] = DressPageFragment.newInstance(mParent, position, mWornResources);
        }
        return mPages[position];
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    /**
     * A worn item was tapped on the figure: it is taken off.
     */
    public void onEquippedItemClick(DressItem item) {
        // Only the first page, in tab order, that has a view gets removeDecoration. The loop then
        // returns, so no later page sees the item.
        for (DressPageFragment page : mPages) {
            if (page != null && page.getView() != null) {
                page.removeDecoration(item);
                return;
            }
        }
    }

    /**
     * An item was put on (or, with null, taken off): the worn page takes it in, every page redraws
     * its marks.
     */
    public void updateUsedItem(DressItem item) {
        // Unlike onEquippedItemClick, every live page gets the item, null included.
        for (DressPageFragment page : mPages) {
            if (page != null && page.getView() != null) {
                page.notifyDataSetChanged(item);
            }
        }
    }

    /**
     * Reloads the pages with the given indexes (e.g. those with newly bought items).
     */
    public void refreshPages(List<Integer> pages) {
        // A null list means there is nothing to reload.
        if (pages == null) {
            return;
        }
        for (Integer index : pages) {
            // Null, negative or too-large indexes are skipped, as are pages not yet created or
            // without a view. With three tabs, for example, [1, 5] reloads only page 1.
            if (index != null && index >= 0 && index < mPages.length && mPages[index] != null && mPages[index].getView() != null) {
                mPages[index].onRefreshClick();
            }
        }
    }
}
