/*
 * Shows a cart of decorations passed in through the fragment arguments, sums the unpaid prices per
 * currency and sends a single purchase request. initData fills cartItems, purchasableItems and
 * totals, which the pay path later reads. On codes 1, 5002 or 5004, the per-id status from the
 * response marks the tracked items and a result dialog appears. The local balance is then reduced
 * by the totals and saved, and a broadcast lists the pages of the bought items. Code 101 shows a
 * shortfall dialog that leads to DiamondActivity; any other code shows the server's message.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.adapter.ShopCarAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyDressResponse;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.UmengUtil;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressShopCarFragment extends TemplateFragment implements View.OnClickListener {

    private ListView itemList;
    private TextView diamondText;
    private TextView goldText;
    private Button topUpButton;
    private TextView goldPriceText;
    private TextView diamondPriceText;
    private Button payButton;

    private List<ShopDecorationInfo> cartItems;    //用户选择的挂件
    /**
     * Computed once in initData. deductBalance subtracts these cart totals, not a sum of the
     * per-item results.
     */
    private long[] totals;  //商品总和，0为金砖数量，1为钻石数量
    /**
     * Keyed by the item id as a string, matching the keys of the server's status map read in
     * buildResultMessage.
     */
    private Map<String, ShopDecorationInfo> purchasableItems = new HashMap<String, ShopDecorationInfo>();  //能够购买的商品，作为判断用户是否购买成功的依据

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dress_shop_car);
        itemList = (ListView) getViewById(R.id.lvShopCar);
        diamondText = (TextView) getViewById(R.id.tvDiamond);
        goldText = (TextView) getViewById(R.id.tvGold);
        topUpButton = (Button) getViewById(R.id.btnTopUp);
        goldPriceText = (TextView) getViewById(R.id.tvGoldPrice);
        diamondPriceText = (TextView) getViewById(R.id.tvDiamondPrice);
        payButton = (Button) getViewById(R.id.btnPay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // This is an unchecked cast; the argument must be a serializable List of
            // ShopDecorationInfo stored under this key.
            cartItems = (List<ShopDecorationInfo>) getArguments().getSerializable("dress.shop.car");
        }

        if (cartItems != null) {
            for (ShopDecorationInfo item : cartItems) {
                // Only unbought items whose quantity is not -1 are tracked for results. Items with
                // quantity -1 still count toward the totals and the ids sent.
                if (item.getHasPurchase() == 0 && item.getQuantity() != -1) {
                    purchasableItems.put(String.valueOf(item.getId()), item);
                }
            }

            ShopCarAdapter adapter = new ShopCarAdapter(mContext, cartItems, R.layout.item_dress_shop_car);
            itemList.setAdapter(adapter);
            // Pay starts disabled for an empty cart, and it is also disabled below when both
            // totals are zero, as when every item is already bought.
            payButton.setEnabled(cartItems.size() != 0);

            totals = computeTotals();
            goldPriceText.setText(String.valueOf(totals[0]));
            diamondPriceText.setText(String.valueOf(totals[1]));
            if (totals[0] == 0 && totals[1] == 0) {
                payButton.setEnabled(false);
            }
        } else {
            payButton.setEnabled(false);
        }

        // The balance is shown from AccountCenter even when no cart was passed.
        refreshBalance();

        topUpButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * 刷新用户的金砖和钻石数量显示
     */
    private void refreshBalance() {
        diamondText.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
        goldText.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
    }

    /**
     * 计算商品总和，0为金砖数量，1为钻石数量
     *
     * @return 商品总和，0为金砖数量，1为钻石数量
     */
    private long[] computeTotals() {
        // Only unbought items count. Currency 1 adds to diamonds, and every other value adds to
        // gold. For example, unbought items priced 100 gold, 5 with currency 1, and 50 gold give
        // {150, 5}.
        long goldTotal = 0;
        long diamondTotal = 0;
        for (ShopDecorationInfo item : cartItems) {
            if (item.getHasPurchase() == 0) {
                if (item.getCurrency() == 1) {
                    diamondTotal += item.getPrice();
                } else {
                    goldTotal += item.getPrice();
                }
            }
        }
        return new long[]{goldTotal, diamondTotal};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTopUp:
                //充值
                startActivity(new Intent(mContext, DiamondActivity.class));
                break;
            case R.id.btnPay:
                //支付
                payButton.setEnabled(false);
                submitPurchase();
                UmengUtil.onEvent("ClickConfirmPayment");
                break;
        }
    }

    /**
     * 发送支付请求
     */
    private void submitPurchase() {
        //获取有效商品id
        List<Long> ids = new ArrayList<Long>();
        // Sends the id of every unbought item, including untracked ones whose quantity is -1.
        for (ShopDecorationInfo item : cartItems) {
            if (item.getHasPurchase() == 0) {
                ids.add(item.getId());
            }
        }

        ApiClient.buyDecorations(mContext, ids, new ApiCallback<HttpResponse<BuyDressResponse>>() {
            @Override
            public void onSuccess(HttpResponse<BuyDressResponse> response) {
                payButton.setEnabled(true);

                // All three codes take the same path: the per-item result dialog, the balance
                // deduction and the success broadcast.
                if (response.getCode() == 1 || response.getCode() == 5002
                        || response.getCode() == 5004) {
                    //显示购买结果
                    AppDialog.showTwoButtonDialog(mContext, buildResultMessage(response.getData()), mContext.getString(R.string.back), mContext.getString(R.string.dress_shop_car_goto_dress),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Activity) mContext).finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.goto.dress"));
                                    ((Activity) mContext).finish();
                                }
                            });

                    // buildResultMessage was already evaluated as the dialog argument above. It
                    // set each item's buy-success flag, which broadcastPurchased reads, so this
                    // order matters.
                    deductBalance();
                    broadcastPurchased();
                    UmengUtil.onEvent("BuyDressSuc", "diamonds not enough");
                } else if (response.getCode() == 101) {
                    //余额不足
                    BuyDressResponse buyDressResponse = response.getData();
                    String message = "";
                    // Only one shortfall is shown: diamonds if nonzero, otherwise gold. If both
                    // are zero, the message stays empty.
                    if (response.getData().getDiamondsNeed() != 0) {
                        message += mContext.getString(R.string.dress_shop_car_no_diamonds, buyDressResponse.getDiamondsNeed());
                    } else if (response.getData().getGoldsNeed() != 0) {
                        message += mContext.getString(R.string.dress_shop_car_no_diamonds, buyDressResponse.getGoldsNeed());
                    }
                    AppDialog.showTwoButtonDialog(mContext, message, mContext.getString(R.string.quit), mContext.getString(R.string.diamond_buy), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, DiamondActivity.class));
                                }
                            });
                    UmengUtil.onEvent("BuyDressFail", "diamonds not enough");
                } else if (response.getCode() == 5002) {
                    Log.e("buyDecorations", "商品不存在");
                    UmengUtil.onEvent("BuyDressFail", "dress not exist");
                } else if (response.getCode() == 5004) {
                    Log.e("buyDecorations", "商品已卖完");
                    UmengUtil.onEvent("BuyDressFail", "dress sell out");
                } else {
                    // Any code not handled above shows the server's own message.
                    AppDialog.showMessage(mContext, response.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                // A request failure shows a toast and enables pay again.
                ToastUtils.toast(mContext, mContext.getString(R.string.addBlacklistFailure));
                payButton.setEnabled(true);
            }
        });
    }

    /**
     * 本地模拟钱的减少
     */
    private void deductBalance() {
        // For example, 500 gold minus totals[0] of 150 leaves 350. The new values are saved
        // through saveUserInfo before the display refreshes.
        AccountCenter.NewInstance().setGold(AccountCenter.NewInstance().getGold() - totals[0]);
        AccountCenter.NewInstance().setDiamonds(AccountCenter.NewInstance().getDiamonds() - totals[1]);
        AccountCenter.saveUserInfo(mContext);
        refreshBalance();
    }

    /**
     * 发送广播，通知已经购买成功的商品
     */
    private void broadcastPurchased() {
        // Collects the page of each tracked item marked bought, so several items from one page add
        // that page more than once. The broadcast goes out only if at least one item was bought,
        // and it also carries the totals array.
        List<Integer> pages = new ArrayList<Integer>();
        for (ShopDecorationInfo item : purchasableItems.values()) {
            if (item.isBuySuccess()) {
                pages.add(item.getPage());
                UmengUtil.onEvent("BuyDressSuc", item.getResourceId());
            }
        }
        if (pages.size() != 0) {
            Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.buy.dress.success");
            // The cast holds because pages was created as an ArrayList.
            intent.putIntegerArrayListExtra("dress.shop.car.but.success.page", (ArrayList<Integer>) pages);
            intent.putExtra("dress.shop.car.diamond.gold", totals);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 生成购买结果信息
     */
    private String buildResultMessage(BuyDressResponse data) {
        StringBuilder builder = new StringBuilder();
        // Keys are item ids as strings. Ids that are not tracked are ignored, and a null status
        // counts as a failure.
        Map<String, Boolean> buyResults = data.getDecorationPurchaseStatus();
        if (buyResults != null) {
            for (String key : buyResults.keySet()) {
                ShopDecorationInfo buyItem = purchasableItems.get(key);
                if (buyItem != null) {
                    buyItem.setBuySuccess(buyResults.get(key) != null && buyResults.get(key));
                    purchasableItems.put(key, buyItem);
                }
            }
        }

        // Lists every tracked item, including any the server did not report, which keep their
        // earlier flag. The order follows HashMap iteration rather than cart order, and no
        // separator is added between items here.
        for (ShopDecorationInfo item : purchasableItems.values()) {
            builder.append(item.getName());
            // A positive expiry adds a time-left tag, and a positive quantity adds a limited tag.
            if (item.getExpire() > 0) {
                builder.append("【").append(mContext.getString(R.string.dress_shop_car_time_left, item.getExpire())).append("】");
            }
            if (item.getQuantity() > 0) {
                builder.append("【").append(mContext.getString(R.string.shop_item_limited)).append("】");
            }
            if (item.isBuySuccess()) {
                builder.append(mContext.getString(R.string.dress_shop_car_buy_success));
            } else {
                builder.append(mContext.getString(R.string.dress_shop_car_buy_failed));
            }
        }
        return String.valueOf(builder);
    }
}
