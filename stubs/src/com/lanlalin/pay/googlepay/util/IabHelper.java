// Stand-in for Google Play in-app billing (the IabHelper sample code in com.lanlalin.pay.googlepay.util,
// which is missing, and the Play Store billing service behind it, which can't be had here).
// It talks to no store. Setup succeeds; inventory queries answer with no purchases (unpaid); a purchase
// flow answers "User canceled." (nothing bought); consuming something not owned fails with ITEM_NOT_OWNED.
// Only a test's own call may put a purchase in the store (setPurchaseForTest): then queries report it,
// a purchase flow for its SKU delivers it, and consuming it removes it.
// Every answer comes on the main thread, as the real helper's do.
package com.lanlalin.pay.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dramevo.multiplayer.data.entity.Purchase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";

    /** What the store stand-in owns, by SKU; empty unless a test put a purchase in. */
    private static final Map<String, Purchase> store = new LinkedHashMap<String, Purchase>();

    public boolean setupDone = false;
    private boolean disposed = false;
    private boolean debugLog = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** For tests only: the store owns this purchase from now on. */
    public static void setPurchaseForTest(Purchase purchase) {
        synchronized (store) {
            store.put(purchase.getSku(), purchase);
        }
    }

    /** For tests only: the store owns nothing again. */
    public static void clearPurchasesForTest() {
        synchronized (store) {
            store.clear();
        }
    }

    /**
     * Keeps neither argument, while the sample helper stores the application context and the
     * public key, which it uses to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupDone = true;
        logDebug("Setup successful.");
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * No check for another running async operation, which the sample refuses with
     * IllegalStateException; the inventory is read on the calling thread, not a background one.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        final Inventory inventory;
        synchronized (store) {
            inventory = new Inventory(store.values());
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Starts no store activity: activity, requestCode and extraData are ignored, and the listener
     * is answered through the main handler.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        purchase(sku, listener);
    }

    public void launchPurchaseFlowWithOldSkus(Activity activity, List<String> oldSkus, String sku,
            int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        purchase(sku, listener);
    }

    private void purchase(String sku, final OnIabPurchaseFinishedListener listener) {
        final Purchase purchase;
        synchronized (store) {
            purchase = store.get(sku);
        }
        logDebug("Purchase flow for " + sku + (purchase == null ? ": not bought" : ": bought"));
        answer(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
                } else {
                    listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                }
            }
        });
    }

    /** No flow waits for an activity result here: purchase flows answer at once. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The sample returns true when requestCode matches its running purchase flow.
        return false;
    }

    /**
     * Consumes any SKU the store holds, while the sample refuses subscriptions and asks the
     * billing service.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        final boolean owned;
        synchronized (store) {
            owned = store.remove(purchase.getSku()) != null;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                if (owned) {
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
                } else {
                    listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
                }
            }
        });
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    private void answer(Runnable runnable) {
        handler.post(runnable);
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
