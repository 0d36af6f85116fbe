/*
 * Shows a four-tab market for either maps or skins, chosen by the marketType intent extra.
 * initView sets the title and creates the fragments for that kind, then setupPager hands them in
 * order to MarketFragmentAdapter and fills the tab strip. The inherited menu button opens
 * MarketSearchActivity with the same marketType. A result code of 12580 from a started activity is
 * passed up to this activity's caller before it closes.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.adapter.MarketFragmentAdapter;
import com.dramevo.multiplayer.fragment.MapCategoryFragment;
import com.dramevo.multiplayer.fragment.MapMarketFragment;
import com.dramevo.multiplayer.fragment.SkinCategoryFragment;
import com.dramevo.multiplayer.fragment.SkinMarketFragment;
import com.dramevo.multiplayer.fragment.StudioFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.umeng.analytics.MobclickAgent;

public class MarketActivity extends BaseActivity implements FragmentInteractionListener{

    private TabLayout mTablayout;
    private TextView mTitle;
    private ViewPager mViewPager;
    /**
     * Read once from the intent and also forwarded to the search screen, which reads the same key
     * with the same default.
     */
    private int marketType;
    Fragment firstFragment;
    Fragment secondFragment;
    Fragment thirdFragment;
    Fragment studioFragment;
    private MarketFragmentAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        mTablayout = (TabLayout) findViewById(R.id.tabs);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mViewPager = (ViewPager) findViewById(R.id.marketPager);
        // A caller that sends no extra gets the map market, since 10086 selects the map branch
        // below.
        marketType = getIntent().getIntExtra("marketType",10086);


        switch (marketType){
            case 10086:     //map
                mTitle.setText(R.string.mapMarket);
                // The three market pages receive the string arguments "0", "1" and "2", and the
                // studio page receives the kind name "map".
                firstFragment = MapMarketFragment.newInstance("0",null);
                secondFragment = MapMarketFragment.newInstance("1",null);
                thirdFragment = MapCategoryFragment.newInstance("2",null);
                studioFragment = StudioFragment.newInstance("map",null);
                break;
            case 12580:     //skin
                mTitle.setText(R.string.skinMarket);
                // Same layout as the map branch, using the skin fragment classes and "skin" for
                // the studio page.
                firstFragment = SkinMarketFragment.newInstance("0",null);
                secondFragment = SkinMarketFragment.newInstance("1",null);
                thirdFragment = SkinCategoryFragment.newInstance("2",null);
                studioFragment = StudioFragment.newInstance("skin",null);
                break;
        }

        setupPager();

    }

    @Override
    protected void resume() {

    }

    private void setupPager(){
        adapter = new MarketFragmentAdapter(getSupportFragmentManager(), firstFragment, secondFragment, thirdFragment,studioFragment);
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so from the first page the next two are kept
        // while the fourth can be torn down.
        mViewPager.setOffscreenPageLimit(2);

        for (int i = 0; i < adapter.getCount(); i++) {
            mTablayout.addTab(mTablayout.newTab().setText(adapter.getPageTitle(i)));
        }
        mTablayout.setupWithViewPager(mViewPager);

        // ibMore comes from BaseActivity, and the search listener is attached only when that
        // button exists.
        if (ibMore != null){
            ibMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MarketActivity.this,MarketSearchActivity.class);
                    i.putExtra("marketType",marketType);
                    startActivity(i);
                    // The event label joins the type number with "Search", so 10086 gives
                    // "10086Search".
                    MobclickAgent.onEvent(mContext,"MarketActivity",marketType+"Search");
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 12580 this activity returns the same code with an empty intent and
        // finishes, so the result travels on to whoever started it; other codes are ignored.
        if (resultCode == 12580) {
            setResult(12580, new Intent());
            this.finish();
        }
    }
}
