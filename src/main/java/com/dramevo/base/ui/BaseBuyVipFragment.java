/*
 * Gives TemplateFragment subclasses the billing side of a purchase. Activity results go to
 * ThirdPartySdkManager with this fragment as PurchaseListener. onHaveInventory here only reports a
 * payload mismatch, and errors are logged and shown in a dialog. The default onSuccess does
 * nothing, so subclasses must override it to act on a completed purchase. finish closes the
 * hosting activity when there is one.
 */
package com.dramevo.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.AppDialog;

/**
 * Base of the screens that sell through Google Play: it receives the billing callbacks
 * (PurchaseListener), checks a purchase's payload against the logged-in user and shows the
 * purchase messages. Subclasses report the purchase to the server in onHaveInventory.
 */
public abstract class BaseBuyVipFragment extends TemplateFragment implements PurchaseListener {

    /**
     * The payload is "buyer id##receiver id" or the buyer id; subscriptions are always accepted.
     */
    protected boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        // Example: payload "42##7" gives buyer "42"; a payload without "##" is compared whole; a
        // null payload passes only when the item type is "subs".
        String buyer = payload != null && payload.contains("##") ? payload.split("##")[0] : payload;
        return String.valueOf(AccountCenter.NewInstance().getUserId()).equals(buyer) || "subs".equals(p.getItemType());
    }

    protected void log(String message) {
        Log.d(TAG, message);
    }

    protected void complain(String message) {
        Log.e(TAG, "**** Purchase Error: " + message);
        alert("Error: " + message);
    }

    protected void alert(String message) {
        // Shows nothing once the fragment is detached, so complain then only logs.
        if (isAdded()) {
            AppDialog.showTextOk(mContext, message);
        }
    }

    protected void showPaySuccessDialog(String message) {
        alert(message);
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onHaveInventory(Purchase purchase) {
        if (!verifyDeveloperPayload(purchase)) {
            // This only reports the mismatch; a subclass that calls super still continues unless
            // it checks verifyDeveloperPayload itself.
            complain("Error purchasing. Authenticity verification failed.");
        }
    }

    @Override
    public void onSuccess(String productId) {
    }

    @Override
    public void onError(String message) {
        // -1010 is the billing library's "user cancelled" kind of result: nothing to show.
        if (message != null && !message.contains("-1010")) {
            complain(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdPartySdkManager.getInstance().onContextActivityResultListener(mContext, requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
