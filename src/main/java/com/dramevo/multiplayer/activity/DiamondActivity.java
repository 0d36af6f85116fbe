/*
 * Hosts a two-page tabbed screen, with the recharge fragment at position 0 and the chest fragment
 * at position 1, opening on the page named by the JUMP_PAGE intent extra. setupTabs builds an
 * inline FragmentPagerAdapter over two fragments created there and fills the tab strip from its
 * upper-cased titles. It also adds a tab listener that moves the pager and copies the selected
 * tab's text into the toolbar title. Activity results are forwarded to the recharge fragment only.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.ChestFragment;
import com.dramevo.multiplayer.fragment.RechargeDiamondFragment;

import java.util.Locale;

public class DiamondActivity extends BaseActivity {
    /**
     * Intent extra key for the starting page: 0 opens recharge, 1 opens chest, and a missing extra
     * defaults to 0.
     */
    public static String JUMP_PAGE = "page";

    private TextView titleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Fragment rechargeFragment;
    private Fragment chestFragment;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diamond);

        Toolbar toolbar = getViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        titleView = getViewById(R.id.tvTitle);
        tabLayout = getViewById(R.id.tabs);
        viewPager = getViewById(R.id.vpFragments);

        setupTabs();
    }

    private void setupTabs() {
        int currentTab = getIntent().getIntExtra(JUMP_PAGE, 0);
        rechargeFragment = new RechargeDiamondFragment();
        chestFragment = new ChestFragment();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns the chest fragment; getCount limits positions
                // to 0 and 1.
                return position == 0 ? rechargeFragment : chestFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are upper-cased with the device's default locale, so locale-specific
                // casing rules change the tab text.
                Locale l = Locale.getDefault();
                String str = null;
                // A position outside 0 and 1 falls through both cases and yields a null title.
                switch (position) {
                case 0:
                    str = App.getInstance().getString(R.string.diamond_buy).toUpperCase(l);
                    break;
                case 1:
                    str = App.getInstance().getString(R.string.chest).toUpperCase(l);
                    break;
                }
                return str;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The requested page is selected before the tabs are attached, so setupWithViewPager below
        // starts the tab strip on that same page.
        viewPager.setCurrentItem(currentTab);

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(viewPager.getAdapter().getPageTitle(i)));
        }
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls the pager smoothly to the tapped tab and copies that tab's label into
                // the title view.
                viewPager.setCurrentItem(tab.getPosition(), true);
                titleView.setText(tab.getText());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on to the recharge fragment after the activity's own handling;
        // the chest fragment is never called here.
        if (null != rechargeFragment) {
            rechargeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
