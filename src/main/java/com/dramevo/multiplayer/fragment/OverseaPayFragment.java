/*
 * Shows one product's details and lets the user pay for it, either through Google Play billing via
 * GooglePayManager or through a web page opened by a VIEW intent. Product id, name, price and
 * target id come from the fragment arguments in onCreate and are shown in initData. When
 * GooglePayManager reports a purchase through onHaveInventory, the purchase is checked locally,
 * then sent to a verify endpoint picked by the product id's family. An accepted purchase is
 * consumed and passed to finishPurchase. onSuccess then updates the account, using the diamond
 * field that the diamond verify response filled in.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.GooglePayManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.AppUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;

public class OverseaPayFragment extends BaseBuyVipFragment implements View.OnClickListener {

    /**
     * Keys that callers use to build this fragment's argument Bundle; onCreate reads the same
     * keys.
     */
    public static final String PAY_PROPS_ID = "pay.props.id";
    public static final String PAY_PROPS_NAME = "pay.props.name";
    public static final String PAY_PROPS_PRICE = "pay.props.price";
    public static final String PAY_PROPS_TARGET_ID = "pay.props.target.id";

    public static final int PAY_START_ACTIVITY_REQUEST_CODE = 0x36CB;

    /**
     * The request code passed to launchPurchaseFlow for Google Play purchases.
     */
    private static final int PURCHASE_REQUEST_CODE = 10000;

    private TextView idView;
    private TextView targetIdView;
    private TextView nameView;
    private TextView priceView;
    private LinearLayout googlePayView;
    private LinearLayout morePayView;

    private String productId;
    private String productName;
    private String productPrice;
    private long targetId;
    /**
     * Set only by a diamond verify response with code 1 and non-null data; onSuccess updates the
     * account's diamonds only when it is non-null.
     */
    private Diamond diamond;
    /**
     * Makes the authenticity complaint appear only once per fragment instance, even if several
     * purchases fail the payload check.
     */
    private boolean errorReported = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the strings stay null and targetId stays 0; startGooglePurchase then
        // does nothing because productId is null.
        if (getArguments() != null) {
            productId = getArguments().getString(PAY_PROPS_ID);
            productName = getArguments().getString(PAY_PROPS_NAME);
            productPrice = getArguments().getString(PAY_PROPS_PRICE);
            targetId = getArguments().getLong(PAY_PROPS_TARGET_ID);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_oversea_pay);
        // The manager is set up with this fragment as its callback target; startGooglePurchase
        // repeats this after a failed launch.
        GooglePayManager.getInstance().init(mContext, this);
        idView = getViewById(R.id.tvId);
        targetIdView = getViewById(R.id.tvTargetId);
        nameView = getViewById(R.id.tvName);
        priceView = getViewById(R.id.tvPrice);
        googlePayView = getViewById(R.id.llGooglePay);
        morePayView = getViewById(R.id.llMorePay);

        googlePayView.setOnClickListener(this);
        morePayView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The more-pay row is made visible only when the cached isOpenMorePay flag is true.
        boolean isOpenMorePay = LocalDataCache.getInstance().getDefaultBoolean("isOpenMorePay", false);
        if(isOpenMorePay) {
            morePayView.setVisibility(View.VISIBLE);
        }

        idView.setText(String.valueOf(AccountCenter.NewInstance().getUserId()));
        targetIdView.setText(String.valueOf(targetId));
        nameView.setText(productName);
        // The price string gets a "$ " prefix, so "0.99" is shown as "$ 0.99".
        priceView.setText(String.format("%s %s", "$", productPrice));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llGooglePay:
                UmengUtil.onEvent("ClickTopupGoogle", productId);
                //检测手机是否支持Google Play
                if (!AppUtils.isAppAvailable(mContext, "com.android.vending")) {
                    alert(mContext.getString(R.string.notInstallGooglePlay));
                    return;
                }

                startGooglePurchase();

                break;
            case R.id.llMorePay:
                UmengUtil.onEvent("ClickTopupMore", productId);
                Log.e("morePayClick", "productId=" + productId);
                // Opens the URL from buildMorePayUrl in whatever app handles VIEW for it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(buildMorePayUrl());
                intent.setData(content_url);
                mContext.startActivity(intent);
                break;
        }
    }

    private void startGooglePurchase() {
        if (productId != null) {
            String tempProId = productId;

            // The user id goes to the purchase flow as its extra data, next to an empty string and
            // the product price.
            String extraData = AccountCenter.NewInstance().getUserId() + "";

            try {
                GooglePayManager.getInstance().launchPurchaseFlow((Activity) mContext, tempProId, PURCHASE_REQUEST_CODE, String.valueOf(extraData), "", String.valueOf(productPrice));
            } catch (Exception e) {
                e.printStackTrace();
                alert(mContext.getString(R.string.googlePlayService));
                GooglePayManager.getInstance().release();
                GooglePayManager.getInstance().init(mContext, OverseaPayFragment.this);
            }

        }
    }

    /**
     * The query string carries the user id, the product id and the account token.
     */
    private String buildMorePayUrl() {
        return "https://pay.example/order/v1/public/pay/signature?userId="
                + AccountCenter.NewInstance().getUserId()
                + "&productId=" + productId
                +"&Access-Token=" +AccountCenter.NewInstance().getToken();
    }

    @Override
    public void onHaveInventory(final Purchase purchase) {
        // When the check fails, processing stops here and nothing is sent to the server.
        if (!verifyDeveloperPayload(purchase)) {
            if (!errorReported) {
                complain("Error purchasing. Authenticity verification failed.");
            }
            errorReported = true;
            return;
        }

        BuyVipParam param = new BuyVipParam();
        param.setSignature(purchase.getSignature());
        param.setPurchaseData(purchase.getOriginalJson());

        // Routing is by substring: ids containing "and.pro" go to the diamond endpoint,
        // "and.superplayer" or "and.sp_upgrade" go to the super player endpoint, and any other id
        // is left unverified and unconsumed.
        if (productId.contains("and.pro")) {
            ApiClient.verifyDiamondPurchase(mContext, param, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    HttpResponse<Diamond> response = (HttpResponse<Diamond>) data;
                    handleResponse(response);
                }

                public void handleResponse(HttpResponse<Diamond> response) {
                    log(" onSuccess " + new Gson().toJson(response));
                    // Code 1 means accepted, so the purchase is consumed, the diamond data kept
                    // and finishPurchase called. Code 103 only consumes it, and any other code
                    // reports failure.
                    if (response.getCode() == 1) {
                        GooglePayManager.getInstance().consumePurchase(purchase);
                        if (response.getData() != null) {
                            diamond = response.getData();
                        }
                        GooglePayManager.getInstance().finishPurchase(mContext, purchase.getOriginalJson(), purchase.getSignature());
                    } else if (response.getCode() == 103) {
                        GooglePayManager.getInstance().consumePurchase(purchase);
                    } else {
                        GooglePayManager.getInstance().onPurchaseFailed();
                    }
                }

                @Override
                public void onError(String message) {
                    Log.e(TAG, " onError " + message);
                    GooglePayManager.getInstance().onPurchaseFailed();
                }
            });
        } else if (productId.contains("and.superplayer") || productId.contains("and.sp_upgrade")) {
            ApiClient.verifySuperPlayerPurchase(mContext, param, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    HttpResponse<SuperPlayer> response = (HttpResponse<SuperPlayer>) data;
                    handleResponse(response);
                }

                public void handleResponse(HttpResponse<SuperPlayer> response) {
                    // These checks are independent: code 1 consumes, stores the super player data
                    // and finishes; 103 resets cache timestamps and consumes; 2 reports failure;
                    // any other code does nothing.
                    if (response.getCode() == 1) {
                        GooglePayManager.getInstance().consumePurchase(purchase);
                        AccountCenter.NewInstance().putSuperPlayerMap(response.getData());
                        UmengUtil.onEvent("BuySuperPlayer30Success", response.getData().getTypeId());
                        GooglePayManager.getInstance().finishPurchase(mContext, purchase.getOriginalJson(), purchase.getSignature());
                    }

                    if (response.getCode() == 103) {
                        LocalDataCache.getInstance().resetCacheTimestamps();
                        GooglePayManager.getInstance().consumePurchase(purchase);
                    }
                    if (response.getCode() == 2) {
                        GooglePayManager.getInstance().onPurchaseFailed();
                    }
                }

                @Override
                public void onError(String message) {
                    Log.e(TAG, " onError " + message);
                    GooglePayManager.getInstance().onPurchaseFailed();
                }
            });
        }
    }

    @Override
    public void onSuccess(String productId) {
        if (productId.contains("pro")) {
            alert(mContext.getString(R.string.diamond_add_success));
            if (diamond != null) {
                AccountCenter.NewInstance().setDiamonds(diamond.getDiamonds());
                AccountCenter.saveUserInfo(mContext);
                switch (this.productId) {
                    case "and.pro.1":
                        UmengUtil.onEvent("BuyDiamond1");
                        break;
                    case "and.pro.2":
                        UmengUtil.onEvent("BuyDiamond2");
                        break;
                    case "and.pro.5":
                        UmengUtil.onEvent("BuyDiamond5");
                        break;
                    case "and.pro.10":
                        UmengUtil.onEvent("BuyDiamond10");
                        break;
                    case "and.pro.50":
                        UmengUtil.onEvent("BuyDiamond50");
                        break;
                    case "and.pro.100":
                        UmengUtil.onEvent("BuyDiamond100");
                        break;
                    case "and.pro.200":
                        UmengUtil.onEvent("BuyDiamond500");
                        break;
                    case "and.pro.400":
                        UmengUtil.onEvent("BuyDiamond1000");
                        break;
                }
            }
        } else if (productId.contains("superplayer") || productId.contains("sp_upgrade")) {
            // The super player success is broadcast with the product id, then the hosting activity
            // is finished, so mContext must be an Activity here.
            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.super.player.success")
                    .putExtra("buy.super.player.success.text", productId));
            ((Activity)mContext).finish();
        }
    }
}
