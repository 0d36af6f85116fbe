/*
 * Lets the user buy diamonds from eight tiles that show amounts and prices. Tapping a tile sets
 * selectedIndex. The pay button maps that index to one of eight product ids and starts the
 * purchase through ThirdPartySdkManager. Tile texts come from the cached server price list when
 * there is one, otherwise from built-in defaults. A server fetch refreshes the cache and the tiles
 * when the prices differ. Purchase results come back through onHaveInventory, which verifies the
 * purchase and sends it to the server, and through onSuccess, which updates the account balance
 * and logs analytics.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.DiamondPrice;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.DiamondItemView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RechargeDiamondFragment extends BaseBuyVipFragment implements View.OnClickListener {

    /**
     * Store product ids. onClick maps tile index i to the i-th id in this order.
     */
    private static final String PRODUCT_ID_1 = "and.pro.1";
    private static final String PRODUCT_ID_2 = "and.pro.2";
    private static final String PRODUCT_ID_5 = "and.pro.5";
    private static final String PRODUCT_ID_10 = "and.pro.10";
    private static final String PRODUCT_ID_50 = "and.pro.50";
    private static final String PRODUCT_ID_100 = "and.pro.100";
    private static final String PRODUCT_ID_200 = "and.pro.200";
    private static final String PRODUCT_ID_400 = "and.pro.400";
    /**
     * Request code passed to onActivityPayCode when a purchase starts.
     */
    private final static int PAY_REQUEST_CODE = 10000;

    private DiamondItemView diamondItem1, diamondItem2, diamondItem3, diamondItem4, diamondItem5, diamondItem6, diamondItem7, diamondItem8;
    private Button payButton;
    private long userId;
    private TextView accountIdText;
    /**
     * Diamond returned by a successful buyDiamond call. onSuccess reads it to set the balance; it
     * stays null when the server returned no data.
     */
    private Diamond purchasedDiamond;

    /**
     * Default amounts, matched by index with diamondPrices; applyPrices replaces both lists.
     */
    private List<Integer> diamondAmounts = Arrays.asList(1000, 2000, 5000, 10000, 50000, 100000, 200000, 400000);
    private List<Double> diamondPrices = Arrays.asList(0.99, 1.99, 4.99, 9.99, 49.99, 99.99, 199.99, 399.99);

    /**
     * Index 0 to 7 of the selected tile. The default 0 matches diamondItem1 being checked in
     * setupDiamondViews.
     */
    private int selectedIndex = 0;

    /**
     * Tiles in display order, filled in setupDiamondViews. applyPrices iterates this list, so it
     * does nothing to the views before the list is filled.
     */
    private ArrayList<DiamondItemView> diamondItems = new ArrayList<>();

    /**
     * Set when pay is pressed and read by onSuccess to pick the analytics event. While it is "" no
     * event case matches.
     */
    private String selectedProductId = "";

    /**
     * Makes the verification complaint appear only once per fragment instance.
     */
    private boolean verificationFailed = false;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.content_diamond);
        // Hands this fragment to ThirdPartySdkManager together with the context. The same call is
        // repeated when a purchase fails to start.
        ThirdPartySdkManager.getInstance().onContextPurchaseListener(mContext, this);
        userId = AccountCenter.NewInstance().getUserId();
        accountIdText = (TextView) getViewById(R.id.tvDiamondid);
        diamondItem1 = (DiamondItemView) getViewById(R.id.diamond_1);
        diamondItem2 = (DiamondItemView) getViewById(R.id.diamond_2);
        diamondItem3 = (DiamondItemView) getViewById(R.id.diamond_3);
        diamondItem4 = (DiamondItemView) getViewById(R.id.diamond_4);
        diamondItem5 = (DiamondItemView) getViewById(R.id.diamond_5);
        diamondItem6 = (DiamondItemView) getViewById(R.id.diamond_6);
        diamondItem7 = (DiamondItemView) getViewById(R.id.diamond_7);
        diamondItem8 = (DiamondItemView) getViewById(R.id.diamond_8);

        payButton = (Button) getViewById(R.id.diamond_pay);

        bindClickListeners();
        // Must run before loadDiamondPrices, so diamondItems is filled when the server answer
        // reaches applyPrices.
        setupDiamondViews();

        loadDiamondPrices();
    }

    private void loadDiamondPrices() {
        WebApiClient.getDiamondPrice(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object responseInfo) {
                HttpResponse<List<DiamondPrice>> response = (HttpResponse<List<DiamondPrice>>) responseInfo;

                log(" onSuccess " + new Gson().toJson(response));
                // Code 1 means success. The data is saved and applied only when its JSON differs
                // from the cached string. If it matches, the tiles already show it from
                // setupDiamondViews. On first launch the cache is "", so any list is saved and
                // applied.
                if (response.getCode() == 1) {
                    String priceListCache = LocalDataCache.getInstance().getDefaultStringOrEmpty("diamond_price_cache");
                    if (!priceListCache.equals(new Gson().toJson(response.getData()))) {
                        LocalDataCache.getInstance().saveDefaultString("diamond_price_cache", new Gson().toJson(response.getData()));
                        applyPrices(response.getData());
                    }
                }
            }

            @Override
            public void onError(String message) {
                // On error the cached or default values stay in place.
                Log.e(TAG, " onError " + message);
            }
        });
    }

    private void bindClickListeners() {
        diamondItem1.setOnClickListener(this);
        diamondItem2.setOnClickListener(this);
        diamondItem3.setOnClickListener(this);
        diamondItem4.setOnClickListener(this);
        diamondItem5.setOnClickListener(this);
        diamondItem6.setOnClickListener(this);
        diamondItem7.setOnClickListener(this);
        diamondItem8.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    private void setupDiamondViews() {
        accountIdText.setText(mContext.getString(R.string.diamond_account, String.valueOf(userId)));

        diamondItems.add(diamondItem1);
        diamondItems.add(diamondItem2);
        diamondItems.add(diamondItem3);
        diamondItems.add(diamondItem4);
        diamondItems.add(diamondItem5);
        diamondItems.add(diamondItem6);
        diamondItems.add(diamondItem7);
        diamondItems.add(diamondItem8);

        diamondItem1.setChecked(true);

        // A non-empty cache is parsed as a list of DiamondPrice; an empty cache falls through to
        // the built-in defaults.
        String priceListCache = LocalDataCache.getInstance().getDefaultStringOrEmpty("diamond_price_cache");
        if (priceListCache != null && priceListCache.length() > 0) {
            Gson gson = new Gson();
            ArrayList<DiamondPrice> priceList = new ArrayList<>();
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DiamondPrice objects.
                priceList = gson.fromJson(priceListCache, new TypeToken<ArrayList<DiamondPrice>>() {


                }.getType());
            } catch (Exception e) {
                // On a parse error priceList stays the empty list. applyPrices then changes
                // nothing, and the default texts below are not applied either.
                e.printStackTrace();
            }

            if (priceList != null) {
                applyPrices(priceList);
            }

        } else {
            // Example for the first tile: the head text is diamond_name formatted with 1000, and
            // the bottom text is the currency string followed by "0.99".
            diamondItem1.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(0)));
            diamondItem2.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(1)));
            diamondItem3.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(2)));
            diamondItem4.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(3)));
            diamondItem5.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(4)));
            diamondItem6.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(5)));
            diamondItem7.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(6)));
            diamondItem8.setHeadText(mContext.getString(R.string.diamond_name, diamondAmounts.get(7)));

            diamondItem1.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(0)));
            diamondItem2.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(1)));
            diamondItem3.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(2)));
            diamondItem4.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(3)));
            diamondItem5.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(4)));
            diamondItem6.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(5)));
            diamondItem7.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(6)));
            diamondItem8.setBottomText(mContext.getString(R.string.diamond_currency) + String.valueOf(diamondPrices.get(7)));
        }
    }

    /**
     * Applies a server list only when it has exactly 8 entries. For each tile it sets the head
     * text, the bottom text, and the gift text when the gift is non-zero. It also collects each
     * price and each amount plus gift for later purchases. Example: 1000 diamonds with a 100 gift
     * at 0.99 gives an amount of 1100 and a price of 0.99.
     */
    private void applyPrices(List<DiamondPrice> priceList) {

        List<Double> doublePrices = new ArrayList<>();
        List<Integer> intDiamonds = new ArrayList<Integer>();

        if (diamondItems != null && priceList.size() == 8 && priceList.size() == 8) {
            for (int i = 0; i < diamondItems.size(); i++) {
                DiamondPrice diamondPrice = priceList.get(i);

                diamondItems.get(i).setHeadText(mContext.getString(R.string.diamond_name, diamondPrice.getDiamonds()));
                diamondItems.get(i).setBottomText(mContext.getString(R.string.diamond_currency) + diamondPrice.getPrice());
                if (diamondPrice.getGift() != 0) {
                    diamondItems.get(i).setGiftText(mContext.getString(R.string.diamond_gifts, diamondPrice.getGift()));
                }

                doublePrices.add(diamondPrice.getPrice());
                intDiamonds.add(diamondPrice.getDiamonds() + diamondPrice.getGift());
            }
        }
        // After sorting, index i no longer has to match view i unless the server list is in
        // ascending order; with a list whose size is not 8, the current lists are kept.
        if (!doublePrices.isEmpty()) {
            Collections.sort(doublePrices);
            Collections.sort(intDiamonds);

            // From here on, startPurchase reads the amount and price for selectedIndex from these
            // lists.
            diamondPrices = doublePrices;
            diamondAmounts = intDiamonds;
        }
    }

    /**
     * Unchecks all eight tiles so that only the one checked next stays selected.
     */
    private void clearChecked() {
        diamondItem1.setChecked(false);
        diamondItem2.setChecked(false);
        diamondItem3.setChecked(false);
        diamondItem4.setChecked(false);
        diamondItem5.setChecked(false);
        diamondItem6.setChecked(false);
        diamondItem7.setChecked(false);
        diamondItem8.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamond_1:
                clearChecked();
                diamondItem1.setChecked(true);
                selectedIndex = 0;
                break;
            case R.id.diamond_2:
                clearChecked();
                diamondItem2.setChecked(true);
                selectedIndex = 1;
                break;
            case R.id.diamond_3:
                clearChecked();
                diamondItem3.setChecked(true);
                selectedIndex = 2;
                break;
            case R.id.diamond_4:
                clearChecked();
                diamondItem4.setChecked(true);
                selectedIndex = 3;
                break;
            case R.id.diamond_5:
                clearChecked();
                diamondItem5.setChecked(true);
                selectedIndex = 4;
                break;
            case R.id.diamond_6:
                clearChecked();
                diamondItem6.setChecked(true);
                selectedIndex = 5;
                break;
            case R.id.diamond_7:
                clearChecked();
                diamondItem7.setChecked(true);
                selectedIndex = 6;
                break;
            case R.id.diamond_8:
                clearChecked();
                diamondItem8.setChecked(true);
                selectedIndex = 7;
                break;
            case R.id.diamond_pay:
                // If the package "com.android.vending" is missing, an alert is shown and no
                // purchase starts.
                if (!GeneralUtils.isPackageInstalled(mContext, "com.android.vending")) {
                    alert(mContext.getString(R.string.notInstallGooglePlay));
                } else {
                    // Example: selectedIndex 4 picks "and.pro.50", and 7 picks "and.pro.400".
                    switch (selectedIndex) {
                        case 0:
                            selectedProductId = PRODUCT_ID_1;
                            break;
                        case 1:
                            selectedProductId = PRODUCT_ID_2;
                            break;
                        case 2:
                            selectedProductId = PRODUCT_ID_5;
                            break;
                        case 3:
                            selectedProductId = PRODUCT_ID_10;
                            break;
                        case 4:
                            selectedProductId = PRODUCT_ID_50;
                            break;
                        case 5:
                            selectedProductId = PRODUCT_ID_100;
                            break;
                        case 6:
                            selectedProductId = PRODUCT_ID_200;
                            break;
                        case 7:
                            selectedProductId = PRODUCT_ID_400;
                            break;
                    }
                    startPurchase();
                }
                break;
        }
    }

    /**
     * Builds the amount label and price string for selectedIndex, then asks ThirdPartySdkManager
     * to start payment from the host activity. It passes the product id, PAY_REQUEST_CODE, the
     * user id, the label and the price. With the defaults and index 0 it sends diamond_name with
     * 1000 and "0.99".
     */
    private void startPurchase() {
        if (selectedProductId != null) {
            String userId = AccountCenter.NewInstance().getUserId() + "";
            try {
                String diamonds = mContext.getString(R.string.diamond_name, diamondAmounts
                        .get(selectedIndex));
                String price = diamondPrices.get(selectedIndex) + "";
                ThirdPartySdkManager.getInstance().onActivityPayCode(((Activity) mContext), selectedProductId, PAY_REQUEST_CODE, userId, diamonds, price);
            } catch (Exception e) {
                e.printStackTrace();
                alert(mContext.getString(R.string.googlePlayService));
                ThirdPartySdkManager.getInstance().onInit();
                ThirdPartySdkManager.getInstance().onContextPurchaseListener(mContext, this);
            }
        }
    }

    @Override
    public void onHaveInventory(final Purchase purchase) {
        if (!verifyDeveloperPayload(purchase)) {
            if (!verificationFailed) {
                complain("Error purchasing. Authenticity verification failed.");
            }
            verificationFailed = true;
        } else {


            BuyVipParam param = new BuyVipParam();
            param.setSignature(purchase.getSignature());
            param.setPurchaseData(purchase.getOriginalJson());
            WebApiClient.buyDiamond(mContext, param, new ApiCallback() {
                @Override
                public void onSuccess(Object responseInfo) {
                    HttpResponse<Diamond> response = (HttpResponse<Diamond>) responseInfo;

                    log(" onSuccess " + new Gson().toJson(response));
                    // Code 1 calls onPurchase and stores the returned Diamond. Code 103 calls
                    // onPurchase without storing anything. Any other code, or a request error,
                    // calls onHide instead.
                    if (response.getCode() == 1) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        if (response.getData() != null) {
                            purchasedDiamond = response.getData();
                        }
                    } else {
                        if (response.getCode() == 103) {
                            ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        } else {
                            ThirdPartySdkManager.getInstance().onHide();
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    Log.e(TAG, " onError " + message);
                    ThirdPartySdkManager.getInstance().onHide();
                }
            });
        }
    }

    @Override
    public void onSuccess(String productId) {
        if (productId.contains("pro")) {
            alert(mContext.getString(R.string.diamond_add_success));
            if (purchasedDiamond != null) {
                // Replaces the account's diamond count with the server's value instead of adding
                // to it, then saves the user info.
                AccountCenter.NewInstance().setDiamonds(purchasedDiamond.getDiamonds());
                AccountCenter.saveUserInfo(mContext);
                // Picks the analytics event from the product chosen at pay time.
                switch (selectedProductId) {
                    case PRODUCT_ID_1:
                        UmengUtil.onEvent("BuyDiamond1");
                        break;
                    case PRODUCT_ID_2:
                        UmengUtil.onEvent("BuyDiamond2");
                        break;
                    case PRODUCT_ID_5:
                        UmengUtil.onEvent("BuyDiamond5");
                        break;
                    case PRODUCT_ID_10:
                        UmengUtil.onEvent("BuyDiamond10");
                        break;
                    case PRODUCT_ID_50:
                        UmengUtil.onEvent("BuyDiamond50");
                        break;
                    case PRODUCT_ID_100:
                        UmengUtil.onEvent("BuyDiamond100");
                        break;
                    case PRODUCT_ID_200:
                        UmengUtil.onEvent("BuyDiamond500");
                        break;
                    case PRODUCT_ID_400:
                        UmengUtil.onEvent("BuyDiamond1000");
                        break;
                }
            }
        }
    }


}
