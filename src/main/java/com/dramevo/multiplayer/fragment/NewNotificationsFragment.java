/*
 * Hosts the friend-request list and the tribe-notification list as two pages of a pager driven by
 * a tab bar: position 0 holds friend requests and position 1 tribe notifications. currentTab
 * follows the selected tab, and onRightButtonClick uses it to call the delete method of the
 * matching child fragment.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.BanSlideViewPager;

public class NewNotificationsFragment extends TemplateFragment {

    private TabLayout tabLayout;
    private BanSlideViewPager viewPager;

    private FragmentPagerAdapter pagerAdapter;
    private int currentTab;

    private NewFriendFragment friendFragment;
    private NewTribeNotificationFragment tribeFragment;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.new_notification_list);
        tabLayout = (TabLayout) getViewById(R.id.tabs);
        viewPager = (BanSlideViewPager) getViewById(R.id.resourcePager);
        // Tab selection, not the pager, changes the page: the tab listener below calls
        // setCurrentItem.
        viewPager.setScrollBle(false);
        // Both child fragments are made once and handed back by getItem. instantiateItem keeps
        // the fields on the fragments the pager shows, which lets onRightButtonClick call them directly.
        friendFragment = NewFriendFragment.newInstance(null, null);
        tribeFragment = NewTribeNotificationFragment.newInstance();
        setUpPager();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts at 0 to match the first page the pager shows.
        currentTab = 0;
    }

    private void setUpPager() {
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? friendFragment : tribeFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter hands back a fragment already held by the child fragment
                // manager when there is one. Storing the returned instance keeps the fields
                // pointing at the fragments actually on screen rather than the ones built in
                // createView.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    friendFragment = (NewFriendFragment) fragment;
                } else {
                    tribeFragment = (NewTribeNotificationFragment) fragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.new_friend_notifications);
                    case 1:
                        return getString(R.string.tribe_notification);
                }
                return null;
            }


        };
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(viewPager.getAdapter().getPageTitle(i)));
        }

        // A limit of 2 keeps both pages alive, so neither child fragment's view is destroyed while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false moves the pager without a scroll animation, and the position is kept for
                // onRightButtonClick.
                viewPager.setCurrentItem(tab.getPosition(), false);
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRightButtonClick(View v) {
        if (pagerAdapter.getCount() != 0){
            // Position 0 routes to the friend list; any other tab routes to the tribe list.
            if (currentTab == 0) {
                friendFragment.deleteFriendRequests();
            } else {
                tribeFragment.deleteTribeRequests();
            }
        }
    }

}
