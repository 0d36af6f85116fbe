/*
 * A process-wide singleton whose shared state is iabHelper and listener. A null iabHelper means
 * billing is not set up yet or has been released, and the asynchronous callbacks return early when
 * they find it null, so results arriving after release are dropped. release disposes the helper
 * and clears the listener, and the next init builds a new helper. Failures from setup, queries,
 * purchases, consumption and JSON parsing all go through onError, which logs and then forwards to
 * the listener if one is set.
 */
package com.dramevo.multiplayer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.lanlalin.pay.googlepay.util.IabHelper;
import com.lanlalin.pay.googlepay.util.IabResult;
import com.lanlalin.pay.googlepay.util.Inventory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing for the oversea pay screen, on top of IabHelper. init sets billing up and
 * hands every purchase the store still reports (bought but not yet consumed) to the listener's
 * onHaveInventory; launchPurchaseFlow buys one product and hands the purchase over the same way.
 * The screen has the server verify it, then calls consumePurchase and finishPurchase (which reports
 * onSuccess with the product id), or onPurchaseFailed.
 */
public class GooglePayManager implements IabHelper.QueryInventoryFinishedListener,
        IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener {

    private static final String TAG = "GooglePayManager";

    /** Handed to IabHelper for signature checks; must match the app's billing public key. */
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private static GooglePayManager instance;

    private IabHelper iabHelper;
    private PurchaseListener listener;

    /**
     * synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized GooglePayManager getInstance() {
        if (instance == null) {
            instance = new GooglePayManager();
        }
        return instance;
    }

    /**
     * A second call without release only swaps the listener and asks the store again, so the new
     * screen gets the purchases that are still open.
     */
    public void init(Context context, PurchaseListener purchaseListener) {
        // The listener is swapped even while setup is still running, so the pending setup's
        // inventory goes to the newest listener.
        listener = purchaseListener;
        if (iabHelper != null) {
            // setupDone false means the first setup is still in flight; its callback queries the
            // inventory itself, so nothing more is needed here.
            if (iabHelper.setupDone) {
                iabHelper.queryInventoryAsync(this);
            }
            return;
        }
        // Uses the application context, so the helper does not keep the calling screen alive after
        // that screen closes.
        iabHelper = new IabHelper(context.getApplicationContext(), BASE64_PUBLIC_KEY);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // released in the meantime
                if (iabHelper == null) {
                    return;
                }
                if (result.isFailure()) {
                    onError("Problem setting up in-app billing: " + result);
                    return;
                }
                iabHelper.queryInventoryAsync(GooglePayManager.this);
            }
        });
    }

    /**
     * Throws IllegalStateException while billing is not set up; the screen catches it, releases
     * and inits again. title and price are only logged.
     */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
            String payload, String title, String price) {
        if (iabHelper == null) {
            throw new IllegalStateException("billing is not initialised");
        }
        Log.d(TAG, "purchase " + productId + " " + title + " " + price);
        iabHelper.launchPurchaseFlow(activity, productId, requestCode, this, payload);
    }

    public void consumePurchase(Purchase purchase) {
        if (iabHelper != null) {
            iabHelper.consumeAsync(purchase, this);
        }
    }

    /**
     * Called once the server has granted the purchase: reports the purchase's product id to the
     * listener's onSuccess.
     */
    public void finishPurchase(Context context, String originalJson, String signature) {
        try {
            // Reads productId from the purchase JSON, e.g. {"productId":"gold_100",...} reports
            // gold_100. A missing key throws JSONException, which is reported through onError
            // instead.
            String productId = new JSONObject(originalJson).getString("productId");
            if (listener != null) {
                listener.onSuccess(productId);
            }
        } catch (JSONException e) {
            onError("Purchase data without a product id: " + e.getMessage());
        }
    }

    /** Called when the server refused the purchase or could not be reached. */
    public void onPurchaseFailed() {
        onError("Purchase verification failed");
    }

    public void release() {
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
        // The listener is cleared as well, so late callbacks and errors after release reach no
        // screen.
        listener = null;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (iabHelper == null) {
            return;
        }
        if (result.isFailure()) {
            onError("Failed to query inventory: " + result);
            return;
        }
        // Each owned product is handed on separately, so one query can cause several
        // onHaveInventory calls, or none.
        for (String sku : inventory.getAllOwnedSkus()) {
            if (listener != null) {
                listener.onHaveInventory(inventory.getPurchase(sku));
            }
        }
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        if (iabHelper == null) {
            return;
        }
        // A failed purchase ends here with onError and never reaches onHaveInventory.
        if (result.isFailure()) {
            onError("Error purchasing: " + result);
            return;
        }
        if (listener != null) {
            listener.onHaveInventory(purchase);
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Success is not reported to the listener; only failures come back, through onError.
        // Unlike the other callbacks, this one does not check iabHelper, but onError still needs a
        // listener to report anything.
        if (result.isFailure()) {
            onError("Error while consuming: " + result);
        }
    }

    private void onError(String message) {
        Log.e(TAG, message);
        if (listener != null) {
            listener.onError(message);
        }
    }
}
