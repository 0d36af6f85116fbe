/*
 * Keeps one process-wide billing helper and forwards its asynchronous results to a single
 * PurchaseListener. getInstance creates the singleton with the application context and runs
 * setupBilling, which builds an IabHelper, finishes setup and then queries inventory. The three
 * IabHelper callbacks implemented here report owned or newly bought items through onHaveInventory,
 * failures through onError, and consumptions through onSuccess. As a Handler, the class also
 * replays inventory queries after growing delays. Each of the three callbacks returns early once
 * iabHelper is null, which is how reset and terminate keep late results from reaching the
 * listener.
 */
package purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.lanlalin.pay.googlepay.util.IabHelper;
import com.lanlalin.pay.googlepay.util.IabResult;
import com.lanlalin.pay.googlepay.util.Inventory;

import java.util.List;

/**
 * manage and dispatch billing events to the purchase listener
 */
public class BillingManager extends Handler implements IabHelper.OnConsumeFinishedListener,
        IabHelper.OnIabPurchaseFinishedListener, IabHelper.QueryInventoryFinishedListener {

    private static final String tag = "VipActivity";

    private static final String licenseKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * The implicit Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so delayed messages run on that thread.
     */
    private static BillingManager instance;
    private static final int MSG_QUERY_INVENTORY = 0;
    private static final int MSG_CLEAN = 1;
    // The helper object
    private IabHelper iabHelper;
    private boolean queryInProgress = false;//查询订单中..
    /**
     * Each schedule call uses the current multiplier and then increments it, giving waits of 2, 4,
     * 6 and more minutes.
     */
    private int queryDelayMultiplier = 1;
    private int cleanDelayMultiplier = 1;
    /**
     * purchase listener
     */
    private PurchaseListener listener;
    private Context context;

    public static BillingManager getInstance(Context context,
            PurchaseListener listener) {
        // Only the first call builds the manager, storing the application context rather than the
        // caller's. Later calls just replace the listener, so only the latest caller receives
        // events.
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext(),
                    listener);
        } else {
            instance.setListener(listener);
        }
        return instance;
    }

    public static BillingManager getExistingInstance() {
        return instance;
    }

    /**
     * reset the instance
     */
    public static void reset() {
        // Clearing iabHelper before dropping the instance makes callbacks still pending on the old
        // helper return early. Unlike terminate, this neither disposes the helper nor removes
        // queued messages.
        instance.iabHelper = null;
        instance = null;
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    private BillingManager(Context context, PurchaseListener listener) {
        this.listener = listener;
        this.context = context;
        setupBilling();
    }

    /**
     * billing setup
     */
    public void setupBilling() {
        // Billing is set up only when the com.android.vending package is installed. Otherwise
        // iabHelper stays null, and queryInventory, onActivityResult and consumePurchase do
        // nothing.
        if (ScreenUtils.isPackageInstalled(context, "com.android.vending")) {
            if (iabHelper == null) {
                // Create the helper, passing it our context and the public key
                // to verify signatures with
                iabHelper = new IabHelper(context,
                        licenseKey);

                // enable debug logging (for a production application, you
                // should set this to false).
                boolean EnableDebugLogging = "release".equals("debug");
                // The comparison of two different literals is false, so debug logging is off.
                iabHelper.enableDebugLogging(EnableDebugLogging);
            }
            // setupDone lets a repeat call skip setup and go straight to an inventory query when
            // the helper is already ready.
            if (!iabHelper.setupDone) {
                try {
                    iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        @Override
                        public void onIabSetupFinished(IabResult result) {

                            // On a failed setup the listener gets the error, and no inventory
                            // query follows.
                            if (!result.isSuccess() && listener != null) {
                                // Oh noes, there was a problem.
                                listener.onError("Problem setting up in-app billing: "
                                        + result);
                                return;
                            }

                            // Have we been disposed of in the meantime? If so,
                            // quit.
                            if (iabHelper == null) {
                                return;
                            }

                            // Hooray, IAB is fully set up. Now, let's get an
                            // inventory of stuff we own.

                            logMessage("Setup successful. Querying inventory. "
                                    + new Gson().toJson(result));

                            // Because setupBilling runs from the constructor, the first
                            // getInstance call ends, once setup succeeds, in an inventory query.
                            queryInventory();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                queryInventory();
            }
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
            Inventory inventory) {
        // This is cleared before any early return, so a failed or discarded query never blocks the
        // next queryInventory call.
        queryInProgress = false;
        // Have we been disposed of in the meantime? If so, quit.
        if (iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            if (listener != null) {
                listener.onError("Failed to query inventory: " + result);
            }
            return;
        }
        // Each owned SKU with a purchase record is reported separately through onHaveInventory.
        // That is the same callback fresh purchases use, so the listener handles restored and new
        // items one way.
        for (String item : inventory.getAllOwnedSkus()) {
            if (inventory.hasPurchase(item)) {
                if (listener != null) {
                    listener.onHaveInventory(inventory.getPurchase(item));
                }
            }
        }
    }

    @Override
    public void onPurchaseFinished(IabResult result,
            Purchase purchase) {
        logMessage("Purchase finished: " + result + ", purchase: " + purchase);
        // Have we been disposed of in the meantime? If so, quit.
        if (iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            if (listener != null) {
                listener.onError("Error purchasing: " + result);
            }
            return;
        } else {
            if (listener != null) {
                // A successful purchase is not consumed here; it goes to the listener, and a later
                // consumePurchase call reports its outcome in onConsumeFinished.
                listener.onHaveInventory(purchase);
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (iabHelper == null) {
            return;
        }
        if (result.isSuccess()) {
            logMessage("Consumption successful. Provisioning.");
            if (listener != null) {
                // The SKU is matched by substring in this order: a vip SKU gets a fixed message, a
                // pro SKU the string pro, and anything else its own SKU id. For example, pro.100
                // yields pro and superplayer.month yields superplayer.month.
                if (purchase.getSku().contains("vip")) {
                    listener.onSuccess("Consumption successful. Provisioning.");
                } else if (purchase.getSku().contains("pro")) {
                    listener.onSuccess("pro");
                } else if (purchase.getSku().contains("superplayer")) {
                    listener.onSuccess(purchase.getSku());
                } else {
                    listener.onSuccess(purchase.getSku());
                }
            }
        } else {
            logMessage("Error while consuming: " + result);
            if (listener != null) {
                listener.onError("Error while consuming: " + result);
            }
            // After a failed consume the inventory is re-read, so any purchase still owned is
            // reported again through onHaveInventory.
            queryInventory();
        }
    }

    public void launchPurchaseFlow(Activity activity, String skuId,
            int requestCode, String extraData) {
        // This needs setupBilling to have created the helper. The manager is passed as the finish
        // listener, so the outcome lands in onPurchaseFinished.
        iabHelper.launchPurchaseFlow(activity,
                skuId, requestCode, this, extraData);
    }

    public void launchBatchPurchaseFlow(Activity activity, List<String> oldSkus,
            String skuId, int requestCode, String extraData) {
        // Same as launchPurchaseFlow, but it also hands the helper the SKUs being replaced.
        iabHelper.launchPurchaseFlowWithOldSkus(activity, oldSkus, skuId, requestCode,
                this, extraData);

    }

    public synchronized void queryInventory() {
        // synchronized plus the in-progress flag allow at most one outstanding query. A call made
        // while one is running is dropped, not queued, and the flag is restored if starting the
        // query throws.
        if (iabHelper != null && !queryInProgress) {
            try {
                queryInProgress = true;
                iabHelper.queryInventoryAsync(this);
            } catch (Exception e) {
                e.printStackTrace();
                queryInProgress = false;
                logMessage(e.getMessage());
            }
        }
    }

    public synchronized void scheduleQueryInventory() {
        logMessage(" delayQueryInventory ");
        // The delay is queryDelayMultiplier × 120 000 ms: the first call waits 2 minutes, the
        // second 4, the third 6.
        sendEmptyMessageDelayed(MSG_QUERY_INVENTORY,
                queryDelayMultiplier * 2 * 60 * 1000);
        queryDelayMultiplier++;

    }

    public void scheduleClean() {
        logMessage(" delayClean ");
        // Posts MSG_CLEAN with the same linearly growing delay, tracked by its own multiplier.
        sendEmptyMessageDelayed(MSG_CLEAN, cleanDelayMultiplier * 2 * 60 * 1000);
        cleanDelayMultiplier++;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_QUERY_INVENTORY:
                // A delayed query message reruns queryInventory, which is skipped if a query is
                // still in flight.
                queryInventory();
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper != null) {
            // Passes purchase-flow activity results to the helper. After terminate or reset the
            // helper is null and the results are ignored.
            iabHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void logMessage(String msg) {
    }

    /**
     * release the instance
     */
    public static void terminate() {
        if (instance != null) {
            if (instance.iabHelper != null) {
                // Disposing and nulling the helper, then removing both pending message types,
                // stops late callbacks and delayed queries after the singleton is gone. The next
                // getInstance call builds a fresh one.
                instance.iabHelper.dispose();
                instance.iabHelper = null;
            }
            instance.removeMessages(MSG_QUERY_INVENTORY);
            instance.removeMessages(MSG_CLEAN);
            instance = null;
        }
    }

    /**
     * consume a purchase
     */
    public void consumePurchase(Purchase purchase) {
        if (iabHelper != null) {
            try {
                // The outcome arrives later in onConsumeFinished. An exception from starting the
                // consume is caught and never reaches the listener.
                iabHelper.consumeAsync(purchase, this);
            } catch (Exception ex) {
                logMessage(ex.getMessage());

            }
        }
    }

}
