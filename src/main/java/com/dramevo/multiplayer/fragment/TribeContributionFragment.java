/*
 * Shows two tabbed pages, a value page and a ticket page, in a ViewPager linked to a TabLayout. It
 * can open on the page given in its arguments, and it forwards every activity result to both
 * pages.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.template.TemplateFragment;

import java.util.Locale;

public class TribeContributionFragment extends TemplateFragment {
    /**
     * Both pages are created once in initData, and the adapter always returns these same
     * instances.
     */
    private TribeContributionValueFragment valueFragment;
    private TribeContributionTicketFragment ticketFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_contribution);
        tabLayout = (TabLayout) getViewById(R.id.tlTribeContribution);
        viewPager = (ViewPager) getViewById(R.id.vpTribeContribution);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        valueFragment = new TribeContributionValueFragment();
        ticketFragment = new TribeContributionTicketFragment();
        // Uses the child fragment manager because the pages live inside this fragment.
        FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? valueFragment : ticketFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are upper-cased with the device's default locale.
                Locale locale = Locale.getDefault();
                switch (position) {
                    case 0:
                        return App.getInstance().getString(R.string.tribe_property).toUpperCase(locale);
                    case 1:
                        return App.getInstance().getString(R.string.tribe_territory_ticket).toUpperCase(locale);
                }
                // Not reached with a count of 2; any other position would get no title.
                return null;
            }
        };

        viewPager.setAdapter(viewPagerAdapter);
        // 根据页面标题数量,动态添加tab
        for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(viewPagerAdapter.getPageTitle(i)));
        }
        // 设置viewpager 缓存页数
        viewPager.setOffscreenPageLimit(2);

        // Bundle.getInt returns 0 when the key is absent, so the first page opens unless another
        // index is given.
        if (getArguments() != null) {
            // 跳转到参数指定的页面
            viewPager.setCurrentItem(getArguments().getInt("jump.to.specified.page"));
        }
        //设置tab适配viewpager
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both pages whatever its request code, so each page must ignore
        // codes it did not start; the null checks cover results that arrive before initData.
        if (valueFragment != null) {
            valueFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (ticketFragment != null) {
            ticketFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
