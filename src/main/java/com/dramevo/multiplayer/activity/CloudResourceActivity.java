/*
 * Shows cloud and local map lists as two swipeable tabbed pages, with a menu whose delete action
 * acts on whichever page is showing. initView finds the views, creates both fragments, shows the
 * menu button inherited from BaseActivity and only then builds the pager, so the fragments exist
 * before setupViewPager hands them to the adapter. The popup menu is created on the first button
 * tap and reused afterwards. Its single delete entry calls deleteMap on the fragment of the
 * current page and logs an analytics event.
 */
package com.dramevo.multiplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.adapter.CloudResourceFragmentAdapter;
import com.dramevo.multiplayer.fragment.CloudMapFragment;
import com.dramevo.multiplayer.fragment.LocalMapFragment;
import com.dramevo.multiplayer.view.More;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CloudResourceActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTablayout;
    private TextView mTitle;
    private ViewPager mViewPager;
    /**
     * Both fragment instances are kept in fields so the delete action reaches the same objects the
     * pager shows.
     */
    private CloudMapFragment mCloudMapFragment;
    private LocalMapFragment mLocalMapFragment;
    private CloudResourceFragmentAdapter mAdapter;
    /**
     * Built on the first tap of the menu button and kept, so later taps toggle the same popup
     * instead of creating new ones.
     */
    private More menu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloud_resource);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mContext = this;
        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mViewPager = (ViewPager) findViewById(R.id.resourcePager);
        mTitle.setText(getString(R.string.cloudMap));
        mCloudMapFragment = CloudMapFragment.newInstance();
        mLocalMapFragment = LocalMapFragment.newInstance(null, null);
        ibMore.setVisibility(View.VISIBLE);
        ibMore.setOnClickListener(this);
        setupViewPager();

    }

    private void setupViewPager() {
        mAdapter = new CloudResourceFragmentAdapter(getSupportFragmentManager(), mCloudMapFragment, mLocalMapFragment);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so swiping between the tabs
        // does not tear down their views.
        mViewPager.setOffscreenPageLimit(2);

        // Each page gets one tab, labelled with the adapter's page title for that position.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTablayout.addTab(mTablayout.newTab().setText(mAdapter.getPageTitle(i)));
        }
        mTablayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void resume() {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String id) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page record under the TAG from BaseActivity and pauses the analytics
        // session when the activity leaves the foreground.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibMore:
                // The options list holds only the delete string, so index 0 is the only item the
                // listener below can receive.
                if (menu == null) {
                    List<String> options = new ArrayList<>();
                    options.add(getString(R.string.delete));
                    menu = new More(this, options);
                }
                // A tap while the popup is open closes it rather than showing it a second time.
                if (menu.isShowing()) {
                    menu.dismiss();
                } else {
                    menu.showAtAnchor(v);
                    // The listener is set again on each show, and it reads the pager's current
                    // page when an item is clicked, not when the menu opened.
                    menu.setItemClickListener(new More.OnMoreItemClickListener() {
                        @Override
                        public void onClick(int index, long id) {
                            switch (index) {
                                case 0:
                                    // Page 0 is treated as the cloud list and any other page as
                                    // the local list.
                                    if (mViewPager.getCurrentItem() == 0) {
                                        // isAdded keeps deleteMap from running on a fragment not
                                        // attached to this activity, and the analytics event is
                                        // logged only when the delete call is actually made.
                                        if (mCloudMapFragment != null && mCloudMapFragment.isAdded()) {
                                            mCloudMapFragment.deleteMap();
                                            MobclickAgent.onEvent(mContext,TAG,"cloudMapDeleteClick");
                                        }
                                    } else {
                                        if (mLocalMapFragment != null && mLocalMapFragment.isAdded()) {
                                            mLocalMapFragment.deleteMap();
                                            MobclickAgent.onEvent(mContext,TAG,"localMapDeleteClick");
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }
}
