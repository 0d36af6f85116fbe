/*
 * Runs a dialog that slides up from the bottom for buying a super-player plan. Radio buttons
 * choose one of two levels, a grid lists month options, and the price texts follow the chosen
 * option. Prices arrive as a map from level key to options. They are fetched from the server when
 * the stored fetch time for the cache key is more than six hours away, and read from
 * LocalDataCache otherwise. Confirming a zero-priced option runs a free upgrade through the web
 * API after a yes/no prompt; any other option goes to the DataChangeListener as product id, name
 * and price. A paid choice, or a free upgrade that returns data, zeroes the fetch time so that the
 * next open reloads prices.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.VipPriceAdapter4;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GamerShopFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Receives a paid choice as product id, name and price string, and "updateUi" after a
     * successful free upgrade; with no listener set, a paid choice does nothing and the dialog
     * stays open.
     */
    private DataChangeListener<String> mDataChangeListener;
    /**
     * The option shown in the price texts and acted on by the Sure button; it is taken from the
     * adapter's selection after each redraw and from grid clicks.
     */
    private VipPrice mSelectedPrice;
    private Button mSureButton;
    private List<VipPrice> mPrices;
    private VipPriceAdapter4 mPriceAdapter;
    private GridView mMonthGrid;
    private RadioGroup mLevelGroup;
    /**
     * Level key to price options, as returned by the server or read from the cache; it stays null
     * until prices load, and onCheckedChanged skips its redraw while it is null.
     */
    private Map<String, List<VipPrice>> mPriceMap;
    /**
     * Either "1" or "2", set from the radio group; selects which list in mPriceMap fills the grid.
     */
    private String mLevelKey = "1";
    /**
     * Level label used in the paid product name; it is set only in onCheckedChanged, which
     * initData triggers by checking a button.
     */
    private String mLevelName;
    private TextView mPriceText;
    private TextView mDiscountText;
    private TextView mOriginalPriceText;
    private TextView mIdText;
    /**
     * Suffix for both the price cache entry and the "SuperPlayerDisplayTime" timestamp, so each
     * key keeps its own six-hour window.
     */
    private String mCacheKey;
    private LinearLayout mDialogLayout;
    /**
     * A value of 2 preselects the upgrade level and disables the plain level; any other value
     * preselects the plain level.
     */
    private int mLevelType;

    public GamerShopFragment() {
    }

    /**
     * mCacheKey selects both the price cache entry and its timestamp key. newInstance also puts
     * both values in the arguments, and initData reads them back, so a recreated dialog keeps them.
     */
    public GamerShopFragment(String cacheKey, int levelType) {
        this.mCacheKey = cacheKey;
        this.mLevelType = levelType;
    }

    public static GamerShopFragment newInstance(String cacheKey, int levelType) {
        GamerShopFragment fragment = new GamerShopFragment(cacheKey, levelType);
        Bundle args = new Bundle();
        args.putString("cacheKey", cacheKey);
        args.putInt("levelType", levelType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDataChangeListener(DataChangeListener<String> dataChangeListener) {
        this.mDataChangeListener = dataChangeListener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamer_shop);
        mIdText = (TextView) getViewById(R.id.tvId);
        mPriceText = (TextView) getViewById(R.id.tvPrice);
        mDiscountText = (TextView) getViewById(R.id.tvDiscount);
        mOriginalPriceText = (TextView) getViewById(R.id.tvOriginalPrice);
        mSureButton = (Button) getViewById(R.id.btnSure);
        mDialogLayout = (LinearLayout) getViewById(R.id.llDialog);
        mMonthGrid = (GridView) getViewById(R.id.gvBuyMonth);
        mLevelGroup = (RadioGroup) getViewById(R.id.rgSpLevel);
        getViewById(R.id.btnCancel).setOnClickListener(this);
        mLevelGroup.setOnCheckedChangeListener(this);
        mSureButton.setOnClickListener(this);
        mMonthGrid.setOnItemClickListener(this);
        mPrices = new ArrayList<>();
        // Later redraws clear and refill mPrices in place and then call notifyDataSetChanged,
        // rather than building a new adapter.
        mPriceAdapter = new VipPriceAdapter4(mContext, mPrices, R.layout.list_buy_month_item);
        mMonthGrid.setAdapter(mPriceAdapter);
    }

    private void dismissWithAnimation() {
        // Slides the layout down by its measured height and dismisses only when the slide ends.
        ViewAnimationHelper.slideOutToBottom(mContentView, mDialogLayout, mDialogLayout.getMeasuredHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animationEvent) {
                GamerShopFragment.this.dismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // measure(0, 0) gives the layout a measured height before it has been laid out; both slide
        // animations use that height as their distance.
        mDialogLayout.measure(0, 0);
        ViewAnimationHelper.slideInFromBottom(getDialog().getWindow().getDecorView(), mDialogLayout, mDialogLayout.getMeasuredHeight());
        mIdText.setText(String.valueOf(AccountCenter.NewInstance().getUserId()));
        // Both values are read back from the arguments, so they are kept even when the fragment
        // was recreated through the empty constructor.
        mCacheKey = getArguments().getString("cacheKey");
        mLevelType = getArguments().getInt("levelType");
        // Prices load before a level is checked. A cache hit first redraws with the default level
        // "1"; checking a button below then fires onCheckedChanged, which sets mLevelKey and
        // redraws the chosen level from mPriceMap. A network reply arrives later and uses
        // whichever level is checked at that time.
        loadPrices();
        if (mLevelType == 2) {
            // clearCheck first makes the following check fire onCheckedChanged even when that
            // button was already checked.
            mLevelGroup.clearCheck();
            mLevelGroup.check(R.id.rbSpUpLevel);
            getViewById(R.id.rbSpLevel).setEnabled(false);
            mLevelKey = "2";
        } else {
            mLevelGroup.clearCheck();
            mLevelGroup.check(R.id.rbSpLevel);
            mLevelKey = "1";
        }
    }

    private void refreshPriceInfo() {
        if (mSelectedPrice != null) {
            // Example: a price of 5 shows "$5". The discount line depends on the checked level,
            // and onCheckedChanged hides the original-price line for the upgrade level.
            mPriceText.setText(String.format("%s%s", "$", String.valueOf(mSelectedPrice.getPrice())));
            if (mLevelGroup.getCheckedRadioButtonId() == R.id.rbSpUpLevel) {
                // For the upgrade level, the notice shows the option's diamond count and is parsed
                // as HTML.
                mDiscountText.setText(Html.fromHtml(mContext.getString(R.string.vip_shop_payment_notice, String.valueOf(mSelectedPrice.getDiamonds()))));
            } else if (mLevelGroup.getCheckedRadioButtonId() == R.id.rbSpLevel) {
                mDiscountText.setText(Html.fromHtml(mContext.getString(R.string.gamer_shop_discount)));
            }
            mOriginalPriceText.setText(mContext.getString(R.string.vip_shop_payment_price, " $" + mSelectedPrice.getOriginalPrice()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismissWithAnimation();
                break;
            case R.id.btnSure:
                if (mSelectedPrice != null) {
                    // A zero price is a free upgrade that runs only after the user confirms in a
                    // yes/no dialog; declining leaves the shop open.
                    if (mSelectedPrice.getPrice() == 0) {
                        final AppDialog appDialog = new AppDialog(mContext, R.layout.dialog_app_yes_no);
                        View view = appDialog.getContentView();
                        ((TextView) view.findViewById(R.id.tvMsg)).setText(
                                mContext.getString(R.string.vip_upgrade_msg, mContext.getString(R.string.super_player_up_text)));
                        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                purchase();
                                appDialog.dismiss();
                            }
                        });
                        appDialog.show();
                    } else {
                        if (mSelectedPrice != null && mDataChangeListener != null) {
                            String productName = mContext.getString(R.string.bay_prop_name_and_month, mSelectedPrice.getMonth(), mLevelName);
                            mDataChangeListener.onDataChange(mSelectedPrice.getProductId(), productName, "" + mSelectedPrice.getPrice());
                            // Disabled so a second tap during the slide-out cannot send the choice
                            // again; zeroing the timestamp makes the next open fetch prices from
                            // the server.
                            mSureButton.setEnabled(false);
                            LocalDataCache.getInstance().putLong("SuperPlayerDisplayTime" + mCacheKey, 0L);
                            dismissWithAnimation();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void purchase() {
        WebApiClient.freeUpgradeSuperPlayer(mContext, mSelectedPrice.getProductId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuperPlayerResponse((HttpResponse) result);
            }

            public void handleSuperPlayerResponse(HttpResponse<SuperPlayer> res) {
                // Only code 1 is handled. The account takes the returned super-player data and
                // diamond count, the timestamp is zeroed when data came back, user info is saved,
                // the listener is told to refresh, and the dialog closes. Any other code leaves
                // the dialog open.
                if (res.getCode() == 1) {
                    SuperPlayer sp = res.getData();
                    if (sp != null) {
                        AccountCenter.NewInstance().putSuperPlayerMap(res.getData());
                        AccountCenter.NewInstance().setDiamonds(sp.getDiamonds());
                        LocalDataCache.getInstance().putLong("SuperPlayerDisplayTime" + mCacheKey, 0L);
                    }
                    AccountCenter.saveUserInfo(mContext);
                    if (mDataChangeListener != null) {
                        mDataChangeListener.onDataChange("updateUi", null, null);
                    }
                    dismissWithAnimation();
                }
            }

            @Override
            public void onError(String error) {
                // Errors are only logged, and the dialog stays open.
                Log.e("TAG", " onError " + error);
            }
        });
        // Runs as soon as the request is sent rather than after the reply, redrawing the grid from
        // the cached prices for the current level.
        showPrices(LocalDataCache.getInstance().getVipPrices(mCacheKey));
    }

    private void loadPrices() {
        // Fetches when the stored time is more than six hours away in either direction, so a
        // zeroed or missing timestamp (0) always fetches. Example: stored at 10:00 and now 15:00
        // is 5 h, which uses the cache; now 16:30 is 6.5 h, which fetches.
        if (Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getLong(
                "SuperPlayerDisplayTime" + mCacheKey, 0L)) > DateUtils.HOUR_IN_MILLIS * 6) {
            WebApiClient.getBuyMinGameSuperPlayerPrice(mContext, mCacheKey, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handlePricesResponse((HttpResponse) result);
                }

                public void handlePricesResponse(HttpResponse<Map<String, List<VipPrice>>> res) {
                    Log.e(TAG, new Gson().toJson(res));
                    if (res.getCode() == 1 && res.getData() != null) {
                        mPriceMap = res.getData();
                        showPrices(mPriceMap);
                        // The time and JSON are stored only when the current level's list is
                        // non-empty after the redraw, so a reply with no options for that level
                        // leaves the next open to fetch again.
                        if (mPrices.size() != 0) {
                            LocalDataCache.getInstance().putLong("SuperPlayerDisplayTime" + mCacheKey, System.currentTimeMillis());
                            LocalDataCache.getInstance().saveVipPrices(new Gson().toJson(res.getData()), mCacheKey);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(TAG, error == null ? "null" : error);
                    // A failed request falls back to the cached prices.
                    showCachedPrices();
                }
            });
        } else {
            showCachedPrices();
        }
    }

    private void showCachedPrices() {
        // Same redraw as showPrices, but it also keeps the cached map in mPriceMap so that later
        // level switches can redraw without another load.
        mPriceMap = LocalDataCache.getInstance().getVipPrices(mCacheKey);
        if (mPriceMap.get(mLevelKey) != null) {
            mPrices.clear();
            mPrices.addAll(mPriceMap.get(mLevelKey));
            mPriceAdapter.resetSelection();
            mPriceAdapter.notifyDataSetChanged();
            mSelectedPrice = mPriceAdapter.getSelectedItem();
            refreshPriceInfo();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores the click while the list is empty or when the row id is not below the list size.
        if (mPrices.size() != 0 && id < mPrices.size()) {
            mSelectedPrice = (VipPrice) mPriceAdapter.getItem(position);
            // Tells the adapter which product to mark as selected before the texts are refreshed.
            mPriceAdapter.setSelectedProductId(mSelectedPrice.getProductId());
            refreshPriceInfo();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSpLevel:
                mLevelKey = "1";
                // The original-price line is shown only for the plain level.
                mOriginalPriceText.setVisibility(View.VISIBLE);
                mLevelName = mContext.getString(R.string.super_player_text);
                break;
            case R.id.rbSpUpLevel:
                mLevelKey = "2";
                mOriginalPriceText.setVisibility(View.GONE);
                mLevelName = mContext.getString(R.string.super_player_up_text);
                break;
            default:
                break;
        }
        // Before prices have loaded there is nothing to redraw. The clearCheck in initData also
        // lands here with an id that matches neither case, which leaves the level unchanged.
        if (mPriceMap != null) {
            showPrices(mPriceMap);
        }
    }

    private void showPrices(Map<String, List<VipPrice>> prices) {
        // A level missing from the map leaves the grid and texts as they were. Otherwise the list
        // is replaced, the adapter's selection is reset, and whatever the adapter then reports as
        // selected becomes mSelectedPrice.
        if (prices.get(mLevelKey) != null) {
            mPrices.clear();
            mPrices.addAll(prices.get(mLevelKey));
            mPriceAdapter.resetSelection();
            mPriceAdapter.notifyDataSetChanged();
            mSelectedPrice = mPriceAdapter.getSelectedItem();
            refreshPriceInfo();
        }
    }
}
