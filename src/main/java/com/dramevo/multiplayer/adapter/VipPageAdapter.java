/*
 * Builds one pager page per privilege group. The groups are loaded once when the adapter is made,
 * and getItem makes a fresh VipPageFragment from the group at that index.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.fragment.VipPageFragment;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP levels' pages (VIP, VIP+, MVP, MVP+): page i shows the privileges of level i + 1 from
 * the privilege list.
 */
public class VipPageAdapter extends FragmentPagerAdapter {

    private final List<List<Privilege>> mPrivileges;

    public VipPageAdapter(FragmentManager fm) {
        super(fm);
        // Loaded once; later changes on the server show only in a new adapter.
        mPrivileges = WebDataLoader.loadPrivileges();
    }

    @Override
    public Fragment getItem(int position) {
        // The group is copied into a new ArrayList so the page gets its own list. The level passed
        // is the index plus one, so page 0 is level 1.
        return VipPageFragment.newInstance(new ArrayList<Privilege>(mPrivileges.get(position)), position + 1);
    }

    @Override
    public int getCount() {
        // The page count follows the loaded list, so an empty result shows no pages.
        return mPrivileges.size();
    }
}
