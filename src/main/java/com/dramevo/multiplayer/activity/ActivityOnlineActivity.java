/*
 * Shows a tabbed pager of pages whose tab list is loaded off the main thread. LoadActivityTask
 * runs on App.executorService and hands the tabs to onLoadActivity, which builds the
 * ActivityAdapter, the tab strip and the pager limits. Activity results are later forwarded to
 * that adapter.
 */
package com.dramevo.multiplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ActivityAdapter;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.loader.LoadActivityTask;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;

public class ActivityOnlineActivity extends BaseActivity implements LoadActivityTask.OnLoadActivityListener{

    private TabLayout tabLayout;
    private BanSlideViewPager viewPager;

    private ActivityAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activity_online);
        tabLayout = (TabLayout) getViewById(R.id.tlActivityTab);
        viewPager = (BanSlideViewPager) getViewById(R.id.vpActivityPage);

        // initView only starts the load; the pager stays empty until onLoadActivity runs.
        LoadActivityTask task = new LoadActivityTask(this);
        task.executeOnExecutor(App.executorService);
    }

    @Override
    public void onLoadActivity(List<ActivityTab> data) {
        adapter = new ActivityAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);

        // With zero or one tab the strip is hidden.
        if (data.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        for (ActivityTab tab : data) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getName()));
        }

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        tabLayout.setupWithViewPager(viewPager);


        // Up to three tabs share the width; from four tabs on, the strip scrolls.
        if (data.size() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Setting the limit to the tab count keeps every page alive once created; for example,
        // five tabs keep all five pages.
        viewPager.setOffscreenPageLimit(data.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the adapter for its pages.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    private void setPagerScroller() {
        // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller with an
        // accelerating 500 ms scroll, or 1000 ms when Build.MANUFACTURER contains the checked
        // string. Any reflection failure is logged and the stock scroller stays in place.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            int duration = 500;
            if (Build.MANUFACTURER.contains("Meizu")) {
                duration = 1000;
            }
            scroller.setScrollDuration(duration);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    @Override
    public void finish() {
        // Closes the focused view's keyboard before the activity goes away.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        super.finish();
    }

}
