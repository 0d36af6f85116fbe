/*
 * Turns a verified store purchase into a server-side grant and applies the server's reply to local
 * account state. dispatchPurchase builds one BuyVipParam from the purchase's signature and
 * original JSON and picks a grant method by SKU substring. Each grant method posts the param
 * through WebApiClient and handles the reply in an ApiCallback. Code 1 updates AccountCenter,
 * reports the purchase to ThirdPartySdkManager, or both, and code 103 is handled differently per
 * method. Code 2 and every onError call ThirdPartySdkManager.onHide, except that grantSubscription
 * ignores code 2. The two manor paths need a nonzero tribe id before contacting the server.
 */
package purchase;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.BuyVipType;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.fragment.ShopFragment;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.ThirdPartySdkManager;

public class PurchaseDispatcher {



    private static final String logTag = PurchaseDispatcher.class.getSimpleName();

    /**
     * 根据支付响应类型分发后续操作
     *
     */
    public static void dispatchPurchase(Context activity, Purchase purchase) {
        // Nothing is sent unless ShopFragment.verifyDeveloperPayload accepts the purchase; a
        // rejected purchase is dropped without any callback.
        if (ShopFragment.verifyDeveloperPayload(purchase)) {

            BuyVipParam buyVipParam = new BuyVipParam();
            buyVipParam.setSignature(purchase.getSignature());
            buyVipParam.setPurchaseData(purchase.getOriginalJson());

            // The checks run in this order because the substrings overlap: sub.vip must precede
            // vip, and manor.ticket must precede manor. For example, sub.vip.month goes to
            // grantSubscription, vip.month to grantVip and manor.ticket.5 to buyManorTicket. A SKU
            // matching none of them is ignored.
            if (purchase.getSku().contains("sub.vip")) {
                //只有本地已标记该订单时才向后台更新订阅
                boolean auth = LocalDataCache.getInstance().getDefaultBoolean(purchase.getOrderId(), false);
                if (auth) {
                    grantSubscription(activity, buyVipParam, purchase);
                }
            } else if (purchase.getSku().contains("vip")) {
                grantVip(activity, buyVipParam, purchase);
            } else if (purchase.getSku().contains("pro")) {
                grantDiamonds(activity, buyVipParam, purchase);
            } else if (purchase.getSku().contains("superplayer")) {
                grantSuperPlayer(activity, buyVipParam, purchase);
            } else if (purchase.getSku().contains("manor.ticket")) {
                buyManorTicket(activity, buyVipParam, purchase);
            } else if (purchase.getSku().contains("manor")) {
                openManor(activity, buyVipParam, purchase);
            }
        }
    }

    /**
     * 开通vip
     *
     */
    private static void grantVip(final Context context, BuyVipParam buyVipParam, final Purchase purchase) {
        WebApiClient.buyVip(context, buyVipParam, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<BuyVipType>) result);

            }

            @Override
            public void onError(String message) {
                Log.e(PurchaseDispatcher.class.getSimpleName(), " onError " + message);
                ThirdPartySdkManager.getInstance().onHide();
            }

            public void handleResponse(HttpResponse<BuyVipType> response) {
                // On code 1 this reports the purchase and, when the reply carries data, copies the
                // expiry, vip status and diamond balance into AccountCenter. It then resets the
                // cache timestamps and persists the user info.
                if (response.getCode() == 1) {
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    BuyVipType buyVipType = response.getData();
                    if(buyVipType != null){
                        AccountCenter.NewInstance().setVipExpiredAt(buyVipType.getVipExpiredAt());
                        AccountCenter.NewInstance().setVip(buyVipType.getVip());
                        AccountCenter.NewInstance().setDiamonds(buyVipType.getDiamonds());
                    }
                    LocalDataCache.getInstance().resetCacheTimestamps();
                    AccountCenter.saveUserInfo(context);
                }
                // Code 103 reports the purchase and resets the cache timestamps but leaves the
                // account fields untouched. Code 104 takes no action.
                if (response.getCode() == 103) {
                    LocalDataCache.getInstance().resetCacheTimestamps();
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                }
                if (response.getCode() == 104) {
                }
                if (response.getCode() == 2) {
                    ThirdPartySdkManager.getInstance().onHide();
                }
                // This runs for every response code, including 2 and 104, marking the order id
                // true in LocalDataCache; dispatchPurchase reads that flag before granting a
                // sub.vip purchase. It does not run when onError fires.
                LocalDataCache.getInstance().saveDefaultBoolean(purchase.getOrderId(),true);
            }

        });
    }

    private static void grantSubscription(final Context context, BuyVipParam buyVipParam, final Purchase purchase) {
        // This is reached only for a locally flagged order. Unlike grantVip, success here updates
        // the account without calling ThirdPartySdkManager.onPurchase, and code 2 does nothing.
        WebApiClient.buySubscriptionVip(context, buyVipParam, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<BuyVipType>) result);

            }

            @Override
            public void onError(String message) {
                Log.e(logTag, " onError " + message);
                ThirdPartySdkManager.getInstance().onHide();
            }

            public void handleResponse(HttpResponse<BuyVipType> response) {
                if (response.getCode() == 1) {
                    BuyVipType buyVipType = response.getData();
                    if(buyVipType != null){
                        AccountCenter.NewInstance().setVipExpiredAt(buyVipType.getVipExpiredAt());
                        AccountCenter.NewInstance().setVip(buyVipType.getVip());
                        AccountCenter.NewInstance().setDiamonds(buyVipType.getDiamonds());
                    }
                    AccountCenter.saveUserInfo(context);
                }
                if (response.getCode() == 103) {
                    // For a subscription, code 103 only resets the cache timestamps.
                    LocalDataCache.getInstance().resetCacheTimestamps();
                }
                if (response.getCode() == 2) {
                }
            }

        });
    }
    /**
     * 开通钻石
     *
     */
    private static void grantDiamonds(final Context context, BuyVipParam buyVipParam, final Purchase purchase) {
        WebApiClient.buyDiamond(context, buyVipParam, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<Diamond>) result);

            }

            @Override
            public void onError(String message) {
                ThirdPartySdkManager.getInstance().onHide();
            }

            public void handleResponse(HttpResponse<Diamond> response) {
                // Any code other than 1, including 103, is treated as failure and calls onHide.
                // The diamond balance is saved only when the reply carries data.
                if (response.getCode() == 1) {
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    if (response.getData() != null) {
                        AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                        AccountCenter.saveUserInfo(context);
                    }
                } else {
                    ThirdPartySdkManager.getInstance().onHide();
                }
            }

        });
    }

    /**
     * 开通超级玩家
     *
     */
    private static void grantSuperPlayer(final Context context, BuyVipParam buyVipParam, final Purchase purchase) {
        WebApiClient.buySuperPlayer(context, buyVipParam, new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<SuperPlayer>) result);

            }

            public void handleResponse(HttpResponse<SuperPlayer> response) {
                if (response.getCode() == 1) {
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    // Code 1 stores the reply's super-player data in AccountCenter and persists
                    // it. Code 103 reports the purchase and resets the cache timestamps without
                    // storing anything.
                    AccountCenter.NewInstance().putSuperPlayerMap(response.getData());
                    AccountCenter.saveUserInfo(context);
                }
                if (response.getCode() == 103) {
                    LocalDataCache.getInstance().resetCacheTimestamps();
                    ThirdPartySdkManager.getInstance().onPurchase(purchase);
                }
                if (response.getCode() == 2) {
                    ThirdPartySdkManager.getInstance().onHide();
                }
            }

            @Override
            public void onError(String message) {
                Log.e(logTag, " onError " + message);
                ThirdPartySdkManager.getInstance().onHide();
            }
        });
    }


    private static void openManor(final Context context, final BuyVipParam buyVipParam, final Purchase purchase) {
        // With tribe id 0 the server is never called; only onHide runs.
        if (TribeCenter.shareInstance().getTribeId() == 0) {
            ThirdPartySdkManager.getInstance().onHide();
        } else {
            WebApiClient.openTerritory(context, buyVipParam, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((HttpResult) result);
                }

                public void handleResponse(HttpResult result) {
                    // Codes 1 and 103 are handled identically: the purchase is reported and the
                    // OpenManorSuccess analytics event is logged with the SKU.
                    if (result.getCode() == 1) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        UmengUtil.onEvent("OpenManorSuccess", purchase.getSku());
                    }
                    if (result.getCode() == 103) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        UmengUtil.onEvent("OpenManorSuccess", purchase.getSku());
                    }
                    if (result.getCode() == 2) {
                        ThirdPartySdkManager.getInstance().onHide();
                    }
                    // Every reply, whatever its code, is logged as JSON through the web-API error
                    // logger.
                    LogHelper.logWebApiError("openTerritory onSuccess ", new Gson().toJson(result));
                }

                @Override
                public void onError(String message) {
                    LogHelper.logWebApiError("openTerritory onError ", message);
                    ThirdPartySdkManager.getInstance().onHide();
                }
            });
        }

    }

    private static void buyManorTicket(final Context context, final BuyVipParam buyVipParam, final Purchase purchase) {
        if (TribeCenter.shareInstance().getTribeId() == 0) {
            ThirdPartySdkManager.getInstance().onHide();
        } else {
            // The current tribe id is read again and sent alongside the purchase data.
            WebApiClient.donateTerritoryTicket(context, TribeCenter.shareInstance().getTribeId(), buyVipParam, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((HttpResponse<BuyTicketResult>) result);
                }

                public void handleResponse(HttpResponse<BuyTicketResult> response) {
                    if (response.getCode() == 1) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        // This uses the same OpenManorSuccess event as openManor, but unlike
                        // openManor it does not log replies.
                        UmengUtil.onEvent("OpenManorSuccess", purchase.getSku());
                    }
                    if (response.getCode() == 103) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        UmengUtil.onEvent("OpenManorSuccess", purchase.getSku());
                    }
                    if (response.getCode() == 2) {
                        ThirdPartySdkManager.getInstance().onHide();
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors are logged under the openTerritory label, the same one openManor
                    // uses.
                    LogHelper.logWebApiError("openTerritory onError ", message);
                    ThirdPartySdkManager.getInstance().onHide();
                }
            });
        }

    }
}
