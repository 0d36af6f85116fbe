/*
 * Shows the membership shop, either for the signed-in account or, when a Friend is passed in the
 * arguments, for buying membership as a gift to that friend. initData chooses one of two loading
 * paths: one-off prices (loadVipPrices) or subscription prices (loadSubscriptionState). Each path
 * fills priceMap with prices keyed by product id, and productIdsMaps with level keys "v1" to "v4"
 * that map month counts to products. refreshLevelButtons then checks a level radio button, and its
 * listener copies that level's prices into the four buy rows. A buy click goes to the third-party
 * purchase SDK, whose callbacks here send the purchase to the server and then update and save
 * AccountCenter.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.BuyVipType;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.entity.VipPriceDisplay;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends TemplateFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, PurchaseListener {
    /**
     * Passed to the SDK pay calls as the activity request code; onActivityResult forwards every
     * result to the SDK whatever its code.
     */
    private static final int REQUEST_CODE = 10000;

    private TextView tvId, tvUserName, tvStateText;
    private TextView tvOriginalPrice1, tvOriginalPrice2, tvOriginalPrice3, tvOriginalPrice4,
            tvMoney1, tvMoney2, tvMoney3, tvMoney4,
            tvReturnDiamonds1, tvReturnDiamonds2, tvReturnDiamonds3, tvReturnDiamonds4;
    private RoundImageView ivIconBg, ivIcon;
    private RadioGroup rgVipLevel;
    private CheckBox cbCheck;
    private LinearLayout llMain;


    /**
     * Non-null means gift mode: the price display request and the receiver half of the purchase
     * payload use the friend's id instead of the account's.
     */
    private Friend mFriend;
    /**
     * Set only from the subscription display data; startPurchaseFlow lists it as the single
     * product when the purchase code contains "sub".
     */
    private String mSubscriptionProductId;
    /**
     * Product id to VipPrice (currency, price, original price, diamonds); every fetch replaces the
     * whole content with clear then putAll, so the same map instance is kept.
     */
    private Map<String, VipPrice> priceMap;
    /**
     * Level key ("v1".."v4") to a month-count map; the VipPrice values there are used only for
     * their product id, which is then looked up in priceMap.
     */
    private Map<String, Map<Integer, VipPrice>> productIdsMaps;
    /**
     * Inner map of the currently checked level, swapped in by the radio listener.
     */
    private Map<Integer, VipPrice> productIdMap;
    /**
     * One slot per buy row for 1, 3, 6 and 12 months, in that order; filled by the radio listener
     * and read by onClick, and a null slot makes the click do nothing.
     */
    private VipPrice[] prices = new VipPrice[4];
    /**
     * Never reassigned here, so the upgrade analytics events always carry the label 12.
     */
    private int mUpdateMonth = 12;
    /**
     * Label of the checked level ("VIP", "VIP+", "MVP", "MVP+") used in the purchase title and in
     * the upgrade messages; holds "vip" until a level is first checked.
     */
    private String payCode = "vip";
    /**
     * Level 1 to 4 that refreshLevelButtons tries to preselect; 0 leaves the first available level
     * checked.
     */
    private int payType = 0;

    // the payload is "<buyer id>##<receiver id>" or just the buyer id; subscriptions are always accepted
    public static boolean verifyDeveloperPayload(Purchase p) {
        // Only the text before the first "##" is compared, so for user 12 the gift payload
        // "12##34" gives split "12" and "34" and passes whatever the receiver id is; a payload
        // without "##" must equal the user id exactly.
        String payload = p.getDeveloperPayload();
        boolean payCodeRight = false;
        if (payload.contains("##")) {
            if (String.valueOf(AccountCenter.NewInstance().getUserId()).equals(payload.split("##")[0]) || p.getItemType().equals("subs")) {
                payCodeRight = true;
            }
        } else {
            if (String.valueOf(AccountCenter.NewInstance().getUserId()).equals(payload) || p.getItemType().equals("subs")) {
                payCodeRight = true;
            }
        }
        return payCodeRight;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TAG = getClass().getSimpleName();
        mContext = getContext();
        mApp = App.getInstance();
        // The maps are created here so that they exist before createView and initData run, because
        // the fetch callbacks only clear and refill them and never create them.
        priceMap = new HashMap<>();
        productIdsMaps = new HashMap<>();
        productIdMap = new HashMap<>();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shop);

        tvId = getViewById(R.id.tvId);
        tvUserName = getViewById(R.id.tvUserName);
        tvStateText = getViewById(R.id.tvStateText);
        tvOriginalPrice1 = getViewById(R.id.tvOriginalPrice1);
        tvOriginalPrice2 = getViewById(R.id.tvOriginalPrice2);
        tvOriginalPrice3 = getViewById(R.id.tvOriginalPrice3);
        tvOriginalPrice4 = getViewById(R.id.tvOriginalPrice4);
        tvMoney1 = getViewById(R.id.tvMoney1);
        tvMoney2 = getViewById(R.id.tvMoney2);
        tvMoney3 = getViewById(R.id.tvMoney3);
        tvMoney4 = getViewById(R.id.tvMoney4);
        tvReturnDiamonds1 = getViewById(R.id.tvReturnDiamonds1);
        tvReturnDiamonds2 = getViewById(R.id.tvReturnDiamonds2);
        tvReturnDiamonds3 = getViewById(R.id.tvReturnDiamonds3);
        tvReturnDiamonds4 = getViewById(R.id.tvReturnDiamonds4);

        ivIconBg = getViewById(R.id.ivIconBg);
        ivIcon = getViewById(R.id.ivIcon);
        rgVipLevel = getViewById(R.id.rgVipLevel);
        cbCheck = getViewById(R.id.cbCheck);
        llMain = getViewById(R.id.llMain);

        // The price-list link and all buy rows route to onClick; the level radio group gets its
        // listener only in refreshLevelButtons, so no level change is handled before data has
        // loaded.
        getViewById(R.id.tvShopPaymentDetail).setOnClickListener(this);
        getViewById(R.id.llBuy1).setOnClickListener(this);
        getViewById(R.id.llBuy2).setOnClickListener(this);
        getViewById(R.id.llBuy3).setOnClickListener(this);
        getViewById(R.id.llBuy4).setOnClickListener(this);
        getViewById(R.id.llBuy4).setOnClickListener(this);

        cbCheck.setOnCheckedChangeListener(this);
        // The auto-renew checkbox starts hidden; only the subscription display path shows it, and
        // only when the account is not already subscribed.
        cbCheck.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are optional; without them payType stays 0 and the page serves the signed-in
        // account.
        if (getArguments() != null) {
            payType = getArguments().getInt("vip.type", 0);
            mFriend = (Friend) getArguments().getSerializable("vip.giving");
        }

        AccountCenter center = AccountCenter.NewInstance();

        // Registers this fragment with the SDK before any loading, so purchase results are
        // delivered to onHaveInventory, onSuccess and onError.
        ThirdPartySdkManager.getInstance().onContextPurchaseListener(mContext, this);

        // Gift mode always takes the one-off price path; the subscription path and the checkbox
        // are never used for a friend.
        if (mFriend != null) {
            tvId.setText(mContext.getString(R.string.diamond_account, String.valueOf(mFriend.getUserId())));
            tvUserName.setText(mFriend.getNickName());
            UserIconHelper.loadAvatar(mContext, mFriend.getLv(), mFriend.getPicUrl(), ivIcon, ivIconBg, 1);
            // The friend's current level replaces any "vip.type" argument, so refreshLevelButtons
            // preselects the level the friend already holds.
            payType = mFriend.getVip();
            if (mFriend.getVip() != 0) {
                tvStateText.setText(mContext.getString(R.string.vip_giving_friend_state, UserIconHelper.getVipName(mFriend.getVip())));
            } else {
                tvStateText.setText(mContext.getString(R.string.vip_giving_friend_no_vip, mFriend.getNickName()));
            }
            //get data
            loadVipPrices();
        } else {
            tvId.setText(mContext.getString(R.string.diamond_account, String.valueOf(center.getUserId())));
            tvUserName.setText(center.getNickName());
            UserIconHelper.loadAvatar(mContext, center.getLv(), center.getPicUrl(), ivIcon, ivIconBg, 1);
            payType = center.getVip();
            setVipStateText(center);
            // The local flag "isShowSubscribe", false by default, decides between the subscription
            // and the one-off path for the own account.
            if (LocalDataCache.getInstance().getDefaultBoolean("isShowSubscribe", false)) {//show sub
                loadSubscriptionState();
            } else {//load normal
                loadVipPrices();
            }
        }
    }

    /**
     * A nonzero level shows the level name and expiry date; level 0 shows the invitation text with
     * the nickname.
     */
    private void setVipStateText(AccountCenter center) {
        if (center.getVip() != 0) {//已经是Vip
            tvStateText.setText(mContext.getString(R.string.vip_shop_state_has_vip_text, UserIconHelper.getVipName(center.getVip()), center.getVipExpiredAt()));
        } else {
            tvStateText.setText(mContext.getString(R.string.vip_shop_state_text, center.getNickName()));
        }
    }

    private void loadVipPrices() {
        // Hidden until refreshLevelButtons shows it again; both requests run in parallel, and
        // every completed price fetch ends in refreshLevelButtons, which reads both maps, so the
        // order of replies does not matter.
        llMain.setVisibility(View.GONE);
        long userId = AccountCenter.NewInstance().getUserId();
        // In gift mode prices are requested for the friend's id, which also keys the cache
        // timestamp read in fetchVipPrices.
        if (mFriend != null) {
            userId = mFriend.getUserId();
        }
        fetchVipPrices(userId);
        fetchVipPriceDisplay(userId);
    }

    private void loadSubscriptionState() {
        // Same hide-then-fetch pattern as loadVipPrices, using the subscription prices and display
        // instead.
        llMain.setVisibility(View.GONE);
        fetchSubscriptionPrices();
        fetchSubscriptionDisplay();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // RadioGroup also reports -1 when clearCheck runs; no case matches it, so payCode and
        // productIdMap keep their previous values and the rows are rebuilt from them.
        switch (i) {
            case R.id.rbVipLevel1:
                payCode = "VIP";
                if (productIdsMaps != null)
                    productIdMap = productIdsMaps.get("v1");
                getViewById(R.id.llBuy4).setVisibility(View.VISIBLE);
                break;
            case R.id.rbVipLevel2:
                payCode = "VIP+";
                if (productIdsMaps != null)
                    productIdMap = productIdsMaps.get("v2");
                getViewById(R.id.llBuy4).setVisibility(View.VISIBLE);
                break;
            case R.id.rbVipLevel3:
                payCode = "MVP";
                if (productIdsMaps != null)
                    productIdMap = productIdsMaps.get("v3");
                getViewById(R.id.llBuy4).setVisibility(View.VISIBLE);
                break;
            case R.id.rbVipLevel4:
                payCode = "MVP+";
                if (productIdsMaps != null)
                    productIdMap = productIdsMaps.get("v4");
                // The 12-month row is hidden for the top level only.
                getViewById(R.id.llBuy4).setVisibility(View.GONE);
                break;
        }
        // A level without products returns early, so the rows keep the texts and enabled state of
        // the previous level.
        if (priceMap == null || productIdMap == null || productIdMap.size() == 0) {
            return;
        }
        // Index j ties together the month count, its row views, its button and prices[j]; for j =
        // 2 the code reads productIdMap.get(6), takes its product id, and looks that id up in
        // priceMap. A level with only 1- and 12-month products enables rows 0 and 3 and disables
        // rows 1 and 2.
        int[] months = {1, 3, 6, 12};
        TextView[] priceViews = {tvMoney1, tvMoney2, tvMoney3, tvMoney4};
        TextView[] originalPriceViews = {tvOriginalPrice1, tvOriginalPrice2, tvOriginalPrice3, tvOriginalPrice4};
        TextView[] diamondViews = {tvReturnDiamonds1, tvReturnDiamonds2, tvReturnDiamonds3, tvReturnDiamonds4};
        int[] buttonRes = {R.id.llBuy1, R.id.llBuy2, R.id.llBuy3, R.id.llBuy4};

        for (int j = 0; j < months.length; j++) {
            if (productIdMap.get(months[j]) != null) {
                getViewById(buttonRes[j]).setEnabled(true);
                prices[j] = priceMap.get(productIdMap.get(months[j]).getProductId());
                // If priceMap lacks the product id, the row stays enabled with its texts
                // untouched, and the null prices[j] makes purchaseVip return early.
                if (prices[j] != null) {
                    // Currency and price are joined with nothing between them; for example
                    // currency "$" and price 4.99 show "$4.99".
                    priceViews[j].setText(String.format("%s%s", prices[j].getCurrency(), prices[j].getPrice()));
                    originalPriceViews[j].setText(mContext.getString(R.string.vip_shop_payment_price, prices[j].getCurrency() + prices[j].getOriginalPrice()));

                    // Html.fromHtml is used because the notice string resource carries markup
                    // around the diamond count.
                    diamondViews[j].setText(Html.fromHtml(mContext.getString(R.string.vip_shop_payment_notice, prices[j].getDiamonds())));
                }
            } else {
                // Missing month products disable the button and show zeros instead of a price.
                getViewById(buttonRes[j]).setEnabled(false);
                priceViews[j].setText(String.format("%s%s", "0.", "0"));
                originalPriceViews[j].setText(mContext.getString(R.string.vip_shop_payment_price, "0.", "0"));
                diamondViews[j].setText(Html.fromHtml(mContext.getString(R.string.vip_shop_payment_notice, 0)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 4 pass month counts 1, 3, 6 and 12 with the matching prices slot, which also
        // feed the purchase title.
        switch (v.getId()) {
            case R.id.tvShopPaymentDetail://Price List
                TemplateUtils.startTemplate(mContext, VipPriceListFragment.class, mContext.getString(R.string.vip_price_list));
                break;
            case R.id.llBuy1:
                purchaseVip(prices[0], 1);
                break;
            case R.id.llBuy2:
                purchaseVip(prices[1], 3);
                break;
            case R.id.llBuy3:
                purchaseVip(prices[2], 6);
                break;
            case R.id.llBuy4:
                purchaseVip(prices[3], 12);
                break;
        }
    }

    private void purchaseVip(VipPrice price, int month) {
        if (productIdMap == null || price == null) {
            return;
        }
        // A nonzero price starts a paid flow with the product id as its code. The title combines
        // the month count and the level label. Because startPurchaseFlow routes on the text of the
        // code, a product id containing "sub" goes to the subscription list call.
        if (price.getPrice() != 0) {
            String preCode = mContext.getString(R.string.bay_prop_name_and_month, month, payCode);
            startPurchaseFlow(price.getProductId(), preCode, price.getPrice() + "");
            UmengUtil.onEvent("OpenVip");
            return;
        }

        // a free price means an upgrade of the current membership
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_yes_no);
        View view = dialog.getContentView();
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.vip_upgrade_msg, payCode));

        // Confirming dismisses the dialog first and then asks the server; cancelling only
        // dismisses it.
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                upgradeVipOnServer(price);
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void upgradeVipOnServer(VipPrice price) {
        // The server grants the upgrade without a payment flow. On code 1 it returns the new
        // expiry, level and diamonds, which are written to the account and saved before the UI
        // refresh.
        WebApiClient.freeUpgradeVip(mContext, price.getProductId(), new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((HttpResponse<BuyVipType>) t);
            }

            @Override
            public void onError(String desc) {
                Log.e("TAG", " onError " + desc);
            }

            public void handleResponse(HttpResponse<BuyVipType> result) {
                if (result.getCode() == 1) {
                    BuyVipType content = result.getData();
                    if (content != null) {
                        AccountCenter.getObject().setVipExpiredAt(content.getVipExpiredAt());
                        AccountCenter.getObject().setVip(content.getVip());
                        AccountCenter.getObject().setDiamonds(content.getDiamonds());

                        // The analytics event name follows the new level; levels other than 1 to 3
                        // send no event.
                        if (content.getVip() == 1) {
                            UmengUtil.onEvent("UpgradeVIPSuccess", String.valueOf(mUpdateMonth));
                        } else if (content.getVip() == 2) {
                            UmengUtil.onEvent("UpgradeVIP2Success", String.valueOf(mUpdateMonth));
                        } else if (content.getVip() == 3) {
                            UmengUtil.onEvent("UpgradeMVPSuccess", String.valueOf(mUpdateMonth));
                        }

                    }
                    AccountCenter.saveUserInfo(mContext);
                    // For payCode "MVP" this builds "updateUi_MVP"; startPurchaseFlow sees
                    // "updateUi", reloads prices, and strips the prefix back to "MVP" for the
                    // success message instead of starting a payment.
                    String code = "updateUi_" + payCode;
                    startPurchaseFlow(code, null, null);
                }
                Log.e("TAG", new Gson().toJson(result));

                if (result.getCode() == 5) {

                }
                if (result.getCode() == 4) {

                }
                if (result.getCode() == 2) {

                }
            }
        });
    }

    private void fetchVipPrices(long userId) {
        // The network is used only when more than an hour (3600 * 1000 ms) lies between now and
        // the stored timestamp; the default 0 makes the first call fetch, and Math.abs also
        // refetches when the stored time is in the future. Otherwise the cached map is used
        // directly.
        if (Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("vipPriceTime" + userId, 0)) > 3600 * 1000) {
            WebApiClient.getVipPrice(mContext, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((HttpResponse<Map<String, VipPrice>>) t);
                }

                @Override
                public void onError(String desc) {
                    // On a network error the last cached price map is used, so the page still
                    // shows prices offline.
                    priceMap.clear();
                    priceMap.putAll(LocalDataCache.getInstance().getNewVipPriceMap());
                    refreshLevelButtons();
                }

                public void handleResponse(HttpResponse<Map<String, VipPrice>> result) {
                    if (result.getCode() == 1) {
                        if (result.getData() != null && result.getData().size() != 0) {
                            LocalDataCache.getInstance().saveDefaultLong("vipPriceTime", System.currentTimeMillis());
                            // The price cache is written only for the own account, so a friend's
                            // prices never overwrite the cached own prices.
                            if (userId == AccountCenter.NewInstance().getUserId())
                                LocalDataCache.getInstance().saveNewVipPriceInfo(new Gson().toJson(result.getData()));
                        }
                        priceMap.clear();
                        priceMap.putAll(result.getData());
                        refreshLevelButtons();
                    } else {
                        priceMap.clear();
                        priceMap.putAll(result.getData());
                        refreshLevelButtons();
                    }
                }
            });
        } else {
            priceMap.clear();
            priceMap.putAll(LocalDataCache.getInstance().getNewVipPriceMap());
            refreshLevelButtons();
        }
    }

    private void fetchSubscriptionPrices() {
        // Same one-hour rule as fetchVipPrices, but with one timestamp key that does not depend on
        // the user.
        if (Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("subscriptionVipPriceTime", 0)) > 3600 * 1000) {
            WebApiClient.getSubscriptionPrice(mContext, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((HttpResponse<Map<String, VipPrice>>) t);
                }

                @Override
                public void onError(String desc) {
                    priceMap.clear();
                    priceMap.putAll(LocalDataCache.getInstance().getSubscriptionVipPriceMap());
                    refreshLevelButtons();
                }

                public void handleResponse(HttpResponse<Map<String, VipPrice>> result) {
                    if (result.getCode() == 1) {
                        if (result.getData() != null && result.getData().size() != 0) {
                            LocalDataCache.getInstance().saveDefaultLong("subscriptionVipPriceTime", System.currentTimeMillis());
                            LocalDataCache.getInstance().saveSubscriptionVipPriceInfo(new Gson().toJson(result.getData()));
                        }
                        priceMap.clear();
                        priceMap.putAll(result.getData());
                        refreshLevelButtons();
                    } else {
                        priceMap.clear();
                        priceMap.putAll(result.getData());
                        refreshLevelButtons();
                    }
                }
            });
        } else {
            priceMap.clear();
            priceMap.putAll(LocalDataCache.getInstance().getSubscriptionVipPriceMap());
            refreshLevelButtons();
        }
    }

    private void fetchVipPriceDisplay(long userId) {
        // Always goes to the network, with no cache; on success the level map is replaced, and a
        // toast shows when the display reports a subscription.
        WebApiClient.getVipPriceDisplay(mContext, userId, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleResponse((HttpResponse<VipPriceDisplay>) t);
            }

            @Override
            public void onError(String desc) {
                // On failure only a toast shows; productIdsMaps keeps its earlier contents and no
                // refresh happens here.
                GeneralUtils.showToast(mContext, mContext.getString(R.string.todayTaskNotNetwork));
            }

            public void handleResponse(HttpResponse<VipPriceDisplay> result) {
                if (result.getCode() == 1) {
                    productIdsMaps.clear();
                    productIdsMaps.putAll(result.getData().getProducts());
                    if (result.getData().isSub()) {
                        GeneralUtils.showToastResId(mContext, R.string.friend_is_sub);
                    }
                    refreshLevelButtons();
                } else {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.todayTaskNotNetwork));
                }
            }
        });
    }

    private void fetchSubscriptionDisplay() {
        // The cached display is read first because it serves twice: its getExpired() value is the
        // cache lifetime in milliseconds, and it is the fallback on error or on a non-1 code.
        VipPriceDisplay vipPriceDisplay = LocalDataCache.getInstance().getSubscriptionVipPriceDisplay();
        if (Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("subscriptionVipPriceDisplayTime", 0)) > vipPriceDisplay.getExpired()) {
            WebApiClient.getSubscriptionPriceDisplay(mContext, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((HttpResponse<VipPriceDisplay>) t);
                }

                @Override
                public void onError(String desc) {
                    productIdsMaps.clear();
                    Map<String, Map<Integer, VipPrice>> products = vipPriceDisplay.getProducts();
                    if (products != null) {
                        productIdsMaps.putAll(products);
                    }
                    applyPriceDisplay(vipPriceDisplay);
                }

                public void handleResponse(HttpResponse<VipPriceDisplay> result) {
                    if (result.getCode() == 1) {
                        LocalDataCache.getInstance().saveDefaultLong("subscriptionVipPriceDisplayTime", System.currentTimeMillis());
                        LocalDataCache.getInstance().saveSubscriptionVipPriceDisplay(new Gson().toJson(result.getData()));
                        productIdsMaps.clear();
                        productIdsMaps.putAll(result.getData().getProducts());
                        // The checkbox is shown only when not subscribed; applyPriceDisplay may
                        // hide it again if the account already holds a level.
                        if (!result.getData().isSub()) {
                            cbCheck.setVisibility(View.VISIBLE);
                        }
                        applyPriceDisplay(result.getData());
                        // The product id is updated only on success or from the cache; error paths
                        // keep the previous value.
                        mSubscriptionProductId = result.getData().getProductId();
                    } else {
                        productIdsMaps.clear();
                        Map<String, Map<Integer, VipPrice>> products = vipPriceDisplay.getProducts();
                        if (products != null) {
                            productIdsMaps.putAll(products);
                        }
                        applyPriceDisplay(vipPriceDisplay);
                    }
                }
            });
        } else {
            productIdsMaps.clear();
            Map<String, Map<Integer, VipPrice>> products = vipPriceDisplay.getProducts();
            if (products != null) {
                productIdsMaps.putAll(products);
            }
            applyPriceDisplay(vipPriceDisplay);
            mSubscriptionProductId = vipPriceDisplay.getProductId();
        }

    }

    private void applyPriceDisplay(VipPriceDisplay result) {
        // Three outcomes. Not subscribed but already a member switches to one-off prices, and that
        // reload refills productIdsMaps. Not subscribed and not a member shows the subscription
        // levels with the opt-in checkbox. Subscribed shows the subscription levels and the
        // subscribed text.
        if (!result.isSub()) {
            if (AccountCenter.NewInstance().getVip() != 0) {
                cbCheck.setVisibility(View.GONE);
                loadVipPrices();
            } else {
                refreshLevelButtons();
                cbCheck.setVisibility(View.VISIBLE);
            }
            setVipStateText(AccountCenter.NewInstance());
        } else {
            cbCheck.setVisibility(View.GONE);
            refreshLevelButtons();
            tvStateText.setText(mContext.getString(R.string.vip_shop_me_is_sub));
        }
    }

    private void refreshLevelButtons() {
        // Makes the layout visible, enables each level radio only when its key exists, checks the
        // first available level, and then checks the payType level instead if it is available.
        llMain.setVisibility(View.VISIBLE);
        Map<Integer, VipPrice> productIdMap1 = productIdsMaps.get("v1");
        Map<Integer, VipPrice> productIdMap2 = productIdsMaps.get("v2");
        Map<Integer, VipPrice> productIdMap3 = productIdsMaps.get("v3");
        Map<Integer, VipPrice> productIdMap4 = productIdsMaps.get("v4");
        // Set on every refresh; setting the same listener again has no further effect.
        rgVipLevel.setOnCheckedChangeListener(this);
        if (productIdMap1 == null) {
            getViewById(R.id.rbVipLevel1).setEnabled(false);
        } else {
            getViewById(R.id.rbVipLevel1).setEnabled(true);
        }
        if (productIdMap2 == null) {
            getViewById(R.id.rbVipLevel2).setEnabled(false);
        } else {
            getViewById(R.id.rbVipLevel2).setEnabled(true);
        }
        if (productIdMap3 == null) {
            getViewById(R.id.rbVipLevel3).setEnabled(false);
        } else {
            getViewById(R.id.rbVipLevel3).setEnabled(true);
        }
        if (productIdMap4 == null) {
            getViewById(R.id.rbVipLevel4).setEnabled(false);
        } else {
            getViewById(R.id.rbVipLevel4).setEnabled(true);
        }

        if (productIdMap1 != null) {
            // clearCheck comes before check because RadioGroup does not fire its listener when the
            // same id is checked again, and the listener must re-read the new prices.
            rgVipLevel.clearCheck();
            rgVipLevel.check(R.id.rbVipLevel1);
        } else if (productIdMap2 != null) {
            rgVipLevel.clearCheck();
            rgVipLevel.check(R.id.rbVipLevel2);
        } else if (productIdMap3 != null) {
            rgVipLevel.clearCheck();
            rgVipLevel.check(R.id.rbVipLevel3);
        } else if (productIdMap4 != null) {
            rgVipLevel.clearCheck();
            rgVipLevel.check(R.id.rbVipLevel4);
        }
        // With payType 2 and both v1 and v2 present, the listener runs for v1, then -1, then v2,
        // so the final rows show v2's prices; with v2 absent, v1 stays checked.
        if (payType != 0) {
            if (payType == 1 && productIdMap1 != null) {
                rgVipLevel.clearCheck();
                rgVipLevel.check(R.id.rbVipLevel1);
            } else if (payType == 2 && productIdMap2 != null) {
                rgVipLevel.clearCheck();
                rgVipLevel.check(R.id.rbVipLevel2);
            } else if (payType == 3 && productIdMap3 != null) {
                rgVipLevel.clearCheck();
                rgVipLevel.check(R.id.rbVipLevel3);
            } else if (payType == 4 && productIdMap4 != null) {
                rgVipLevel.clearCheck();
                rgVipLevel.check(R.id.rbVipLevel4);
            }
        }
    }

    void showError(String info) {
        // Logs the message and shows it in a dialog prefixed with "Error: ".
        Log.e(TAG, "**** TrivialDrive Error: " + info);
        showMessageDialog("Error: " + info);
    }

    void showMessageDialog(String info) {
        // Known SDK message texts are replaced by localized strings: text containing "-1005"
        // becomes the cancel message, and the billing-support error becomes the sign-in message;
        // all other text is shown unchanged.
        if (info.contains("-1005")) {
            info = mContext.getString(R.string.cancelBuyVip);
        }

        if (info.contains("Error checking for billing v3 support.")) {
            info = mContext.getString(R.string.googlePlayNoLogin);
        }

        AppDialog.showTextOk(mContext, info);
    }

    /**
     * Once set, later verification failures stay silent; nothing here resets it, so only the first
     * failure in this fragment instance shows a dialog.
     */
    private boolean mAuthorizeError = false;

    @Override
    public void onHaveInventory(final Purchase purchase) {
        // Purchases that fail the payload check are not sent to the server at all.
        if (!verifyDeveloperPayload(purchase)) {
            if (!mAuthorizeError) {
                showError("Error purchasing. Authenticity verification failed.");
            }
            mAuthorizeError = true;
            return;
        }
        BuyVipParam param = new BuyVipParam();
        // Replaces the six characters backslash-u003d, a JSON-escaped equals sign, with "=" before
        // the signature and the raw purchase JSON go to the server.
        param.setSignature(purchase.getSignature().replace("\\u003d", "="));
        param.setPurchaseData(purchase.getOriginalJson());
        // One-off items go to buyVip and subscriptions to buySubscriptionVip, chosen by the item
        // type.
        if (!purchase.getItemType().contains("subs")) {
            WebApiClient.buyVip(mContext, param, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleResponse((HttpResponse<BuyVipType>) t);
                }

                @Override
                public void onError(String desc) {
                    Log.e(TAG, " onError " + desc);
                    ThirdPartySdkManager.getInstance().onHide();
                }

                public void handleResponse(HttpResponse<BuyVipType> result) {
                    if (result.getCode() == 1) {
                        // On code 1 the SDK gets the purchase first. In gift mode the own level is
                        // left alone, but the returned expiry and diamonds are still written to
                        // the account, and prices are reloaded afterwards.
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        BuyVipType content = result.getData();
                        if (content != null) {
                            AccountCenter.NewInstance().setVipExpiredAt(content.getVipExpiredAt());
                            if (mFriend == null) {
                                AccountCenter.NewInstance().setVip(content.getVip());
                                UmengUtil.onEvent("BuyVIP", String.valueOf(content.getVip()));
                            } else {
                                UmengUtil.onEvent("GiveVIP", String.valueOf(content.getVip()));
                            }
                            AccountCenter.NewInstance().setDiamonds(content.getDiamonds());
                        }
                        AccountCenter.saveUserInfo(mContext);
                        loadVipPrices();
                    }

                    // Code 103 resets the cache timestamps and also reports the purchase to the
                    // SDK; code 2 and network errors only call onHide on the SDK.
                    if (result.getCode() == 103) {
                        LocalDataCache.getInstance().resetCacheTimestamps();
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    }
                    if (result.getCode() == 2) {
                        ThirdPartySdkManager.getInstance().onHide();
                    }
                }
            });
            // Runs as soon as the request is sent, before any reply arrives.
            cbCheck.setVisibility(View.GONE);
        } else {
            // The order id is used as a local boolean key. The mark is written after any server
            // reply, successful or not, but not on a network error, so an order that failed on the
            // network is sent again if it is delivered again.
            if (!LocalDataCache.getInstance().getDefaultBoolean(purchase.getOrderId(), false)) {
                WebApiClient.buySubscriptionVip(mContext, param, new ApiCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        handleResponse((HttpResponse<BuyVipType>) t);
                    }

                    @Override
                    public void onError(String desc) {
                        Log.e(TAG, " onError " + desc);
                        ThirdPartySdkManager.getInstance().onHide();
                    }

                    public void handleResponse(HttpResponse<BuyVipType> result) {
                        if (result.getCode() == 1) {
                            BuyVipType content = result.getData();
                            if (content != null) {
                                AccountCenter.NewInstance().setVipExpiredAt(content.getVipExpiredAt());
                                AccountCenter.NewInstance().setVip(content.getVip());
                                AccountCenter.NewInstance().setDiamonds(content.getDiamonds());
                                setVipStateText(AccountCenter.NewInstance());
                                // Zeroing the display timestamp makes the loadSubscriptionState
                                // call below fetch a fresh display instead of using the cache.
                                LocalDataCache.getInstance().saveDefaultLong("subscriptionVipPriceDisplayTime", 0);
                                UmengUtil.onEvent("SubscriptionUpdateToVIP", String.valueOf(content.getVip()));
                            }
                            AccountCenter.saveUserInfo(mContext);
                            loadSubscriptionState();
                        }

                        if (result.getCode() == 103) {
                            LocalDataCache.getInstance().resetCacheTimestamps();
                        }

                        // remember the order so it is sent to the server only once
                        LocalDataCache.getInstance().saveDefaultBoolean(purchase.getOrderId(), true);
                    }
                });
            }
        }
    }

    @Override
    public void onError(String info) {
        // Messages containing "-1010" are dropped silently; all others are shown through
        // showError.
        if (!info.contains("-1010"))
            showError(info);
    }

    @Override
    public void onSuccess(String info) {
        // Only this exact message text triggers the update. The dialog picks the renew or buy text
        // from the membership state before setVip(true) changes it; then caches are reset, prices
        // reloaded, and the update broadcast sent.
        if (info.contains("Consumption successful.")) {
            showMessageDialog(AccountCenter.NewInstance().isVip() ? mContext.getString(R.string.vipRenewSucceed) : mContext.getString(R.string.vipBuySucceed));
            AccountCenter.NewInstance().setVip(true);
            AccountCenter.saveUserInfo(mContext);
            LocalDataCache.getInstance().resetCacheTimestamps();
            loadVipPrices();
            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.update.vip"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK gets the result before the superclass does.
        ThirdPartySdkManager.getInstance().onContextActivityResultListener(mContext, requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPurchaseFlow(String code, String title, String priceBody) {
        // A code containing "updateUi" only refreshes the UI after a free upgrade and never
        // reaches the SDK.
        if (code.contains("updateUi")) {
            loadVipPrices();
            showMessageDialog(mContext.getString(R.string.vip_upgrade_successful, code.replace("updateUi_", "")));
            LocalDataCache.getInstance().resetCacheTimestamps();
            return;
        }
        long userId = mFriend != null ? mFriend.getUserId() : AccountCenter.NewInstance().getUserId();
        // The payload is "buyer##receiver": own id 12 gifting to 34 gives "12##34", and buying for
        // oneself gives "12##12". verifyDeveloperPayload compares only the part before "##".
        String payCode = AccountCenter.NewInstance().getUserId() + "##" + userId;

        try {
            if (code.contains("sub")) {
                List<String> priceList = new ArrayList<>();
                // If no subscription product id is known, an empty list is passed.
                if (mSubscriptionProductId != null && !"".equals(mSubscriptionProductId)) {
                    priceList.add(mSubscriptionProductId);
                }
                // An exception from the Activity cast or from the SDK call is caught below and
                // shown as the service message.
                ThirdPartySdkManager.getInstance().onActivityListPay((Activity) mContext, priceList, code, REQUEST_CODE, payCode, title, priceBody);
            } else {
                ThirdPartySdkManager.getInstance().onActivityPayCode((Activity) mContext, code, REQUEST_CODE, payCode, title, priceBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(mContext.getString(R.string.googlePlayService));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking the box loads subscription prices and unchecking it loads one-off prices; both
        // paths hide the layout and fetch again.
        switch (compoundButton.getId()) {
            case R.id.cbCheck:
                if (b) {
                    loadSubscriptionState();
                } else {
                    loadVipPrices();
                }
                break;
        }
    }
}
