/*
 * Runs a membership purchase screen with four tiers, chosen either by a radio group or by a pager,
 * with both kept in step. initView binds the views, fills the header from account data and
 * registers a receiver that redraws the header on an update broadcast. It then starts
 * LoadVipConfigTask, which hands the config back through postData. postData stores the price map
 * and only then attaches the pager adapter. A radio change swaps the logo, shows that tier's
 * prices once loaded and moves the pager, while a pager swipe checks the matching radio button.
 * The buy button checks for the Play Store before opening the shop, the give button opens friend
 * search, and onDestroy unregisters the receiver.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.adapter.VipPageAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SimpleVipPrice;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.loader.LoadVipConfigTask;
import com.dramevo.multiplayer.fragment.SearchFriendsFragment;
import com.dramevo.multiplayer.fragment.ShopFragment;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;

import java.util.Map;

/**
 * Implements DataPoster<VipConfig> so the load task can be given this activity and call postData
 * with the result.
 */
public class VipActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DataPoster<VipConfig> {

    private TextView vipTitleView;
    private TextView priceView;
    private ViewPager viewPager;

    private Button giveButton;
    private ImageView vipLogo;
    private VipPageAdapter pageAdapter;
    private VipUpdateReceiver updateReceiver;
    /**
     * Null until postData runs; keys are tier levels written as strings, "1" to "4", matching the
     * level values computed in onCheckedChanged.
     */
    private Map<String, SimpleVipPrice> priceMap;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip);
        Toolbar toolbar = (Toolbar) getViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        AccountCenter.loadUserInfo(mContext);
        bindViews();
        refreshTitle();
        registerUpdateReceiver();
        // Until this task calls postData, the price line shows the "-" placeholders set by
        // refreshTitle and the pager has no adapter.
        new LoadVipConfigTask(this).executeOnExecutor(App.executorService);
    }

    private void registerUpdateReceiver() {
        // The null check keeps a second call from registering a second receiver.
        if (updateReceiver == null) {
            updateReceiver = new VipUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.update.vip");
            GeneralUtils.registerAppReceiver(mContext, updateReceiver, filter);
        }
    }

    private void bindViews() {
        vipTitleView = (TextView) getViewById(R.id.tvVipTitle);
        vipLogo = (ImageView) getViewById(R.id.ivVipLogo);
        priceView = (TextView) getViewById(R.id.tvVipPrice);
        giveButton = (Button) getViewById(R.id.ibGive);
        viewPager = (ViewPager) getViewById(R.id.vpVip);
        ((RadioGroup) getViewById(R.id.rgVipTitle)).setOnCheckedChangeListener(this);
        giveButton.setOnClickListener(this);
        getViewById(R.id.btnBuy).setOnClickListener(this);
    }

    /**
     * A nonzero getVip value picks the string that includes nickname and expiry; zero picks the
     * nickname-only string. The receiver calls this too, and each call also sets the price line
     * back to the "-" placeholders.
     */
    private void refreshTitle() {
        AccountCenter accountCenter = AccountCenter.NewInstance();
        if (accountCenter.getVip() != 0) {
            vipTitleView.setText(mContext.getString(R.string.vip_title_has_vip_text,accountCenter.getNickName(),accountCenter.getVipExpiredAt()));
        } else {
            vipTitleView.setText(mContext.getString(R.string.vip_title_text, accountCenter.getNickName()));
        }

        priceView.setText(Html.fromHtml(mContext.getString(R.string.vip_price_text, "-", "-")));
    }


    private void setupPager() {
        // The adapter and page listener are created only once; postData is what calls this, so a
        // second config delivery does not add a second listener.
        if (pageAdapter == null) {
            pageAdapter = new VipPageAdapter(getSupportFragmentManager());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int id;
                    switch (position) {
                        case 0:
                            id = R.id.rbVip;
                            break;
                        case 1:
                            id = R.id.rbVipUp;
                            break;
                        case 2:
                            id = R.id.rbMvp;
                            break;
                        case 3:
                            id = R.id.rbMvpUp;
                            break;
                        // Any position outside 0 to 3 falls back to the first tier's button.
                        default:
                            id = R.id.rbVip;
                            break;
                    }
                    ((RadioGroup) getViewById(R.id.rgVipTitle)).check(id);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setAdapter(pageAdapter);
        }
    }

    /**
     * Uses the Play Store package name as the test for whether billing can work; without it the
     * user only gets an error dialog.
     */
    public void show() {
        UmengUtil.onEvent("ClickBecomeVip");
        if (!GeneralUtils.isPackageInstalled(mContext, "com.android.vending")) {
            showBillingError(getString(R.string.notInstallGooglePlay));
        } else {
            ThirdPartySdkManager.getInstance().onLoad();
            TemplateUtils.startTemplate(mContext, ShopFragment.class,
                    mContext.getString(R.string.vip_page_open));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Replaces known billing error text with localized messages and shows any other text
     * unchanged. Both checks run, so if a string matched both, the second message would be shown.
     */
    void showBillingError(String errorString) {
        // -1005: purchase cancelled by the user
        if (errorString.contains("-1005")) {
            errorString = getString(R.string.cancelBuyVip);

        }
        if (errorString.contains("Error checking for billing v3 support.")) {
            errorString = getString(R.string.googlePlayNoLogin);
        }

        String finalErrorString = errorString;
        AppDialog.showTextOk(mContext, finalErrorString);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibGive:
                Bundle bundle = new Bundle();
                // The key "search.friends" with value 1 is passed to SearchFriendsFragment through
                // TemplateUtils along with the page title.
                bundle.putInt("search.friends", 1);
                TemplateUtils.startTemplate(mContext, SearchFriendsFragment.class,
                        mContext.getString(R.string.vip_giving_friend), bundle);
                break;
            case R.id.btnBuy:
                show();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Radio ids map to levels 1 to 4. An unknown id gives level 1 but leaves the logo as it
        // was.
        int level;
        switch (checkedId) {
            case R.id.rbVip:
                vipLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_page_buy_vip));
                level = 1;
                break;
            case R.id.rbVipUp:
                vipLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_page_buy_vip_up));
                level = 2;
                break;
            case R.id.rbMvp:
                vipLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_page_buy_mvp));
                level = 3;
                break;
            case R.id.rbMvpUp:
                vipLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_page_buy_mvp_up));
                level = 4;
                break;
            default:
                level = 1;
                break;
        }
        // Before postData has run there are no prices, so only the logo and the pager change.
        if (priceMap != null) {

            // Level 4 uses a string with a month price only; the others show month and year. For
            // example, rbMvp gives level 3 and reads key "3".
            if (level != 4) {
                priceView.setText(Html.fromHtml(mContext.getString(R.string.vip_price_text,
                        priceMap.get("" + level).getMonthPrice(), priceMap.get("" + level).getYearPrice())));
            } else {
                priceView.setText(Html.fromHtml(mContext.getString(R.string.vip_price_mvp_up_text,
                        priceMap.get("" + level).getMonthPrice())));
            }
        }
        // The pager is zero-based, so level 4 (rbMvpUp) selects page 3.
        viewPager.setCurrentItem(level - 1);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and cleared before super.onDestroy.
        if (updateReceiver != null) {
            mContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void postData(VipConfig config) {
        // A null config is ignored, so the placeholders remain and the pager never gets an
        // adapter. A loaded config always shows the level "1" prices, whichever tier is checked.
        if (config != null) {
            priceMap = config.getSimpleVipPrice();
            priceView.setText(Html.fromHtml(mContext.getString(R.string.vip_price_text,
                    priceMap.get("1").getMonthPrice(), priceMap.get("1").getYearPrice())));
            setupPager();
        }
    }

    /**
     * Only the update action redraws the header; any other action is ignored.
     */
    private class VipUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evdatra.peonlinebox.mcmultiplayer.update.vip":
                    refreshTitle();
                    break;
                default:
                    break;
            }
        }
    }
}
