/*
 * Hosts one market fragment below a toolbar that has its own back button. The toolbar's built-in
 * title is blanked, so only tvTitle shows the category.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.fragment.MapMarketFragment;
import com.dramevo.multiplayer.fragment.SkinMarketFragment;

/**
 * One category of the map or skin market (from the market's studio list and the category grids):
 * "marketType" 10086 lists maps, 12580 skins, narrowed to "typeCategory", which is also the title.
 * A child result of 12580 (a resource was installed) is passed up like MarketActivity does.
 */
public class ToolsCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tools_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.ibBack).setOnClickListener(this);

        // A missing marketType defaults to 10086, so any value other than 12580 shows maps.
        int marketType = getIntent().getIntExtra("marketType", 10086);
        String category = getIntent().getStringExtra("typeCategory");
        ((TextView) findViewById(R.id.tvTitle)).setText(category != null ? category : "");

        // Added only on a fresh start: after recreation the fragment manager restores the old
        // fragment, and adding again would put a second one in the frame.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (marketType == 12580) {
                fragment = SkinMarketFragment.newInstance("0", category);
            } else {
                fragment = MapMarketFragment.newInstance("0", category);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibBack) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result with code 12580, whatever its request code, ends this screen and sends
        // 12580 up with an empty Intent, so the signal reaches the screen that opened this one.
        if (resultCode == 12580) {
            setResult(12580, new Intent());
            finish();
        }
    }
}
