/*
 * Drives one in-app purchase from a dialog. buy disables the button and asks ThirdPartySdkManager
 * to start the flow under REQUEST_CODE with the user id. onActivityResult hands the result back
 * through the same manager with this fragment as listener. onHaveInventory checks the payload,
 * packs the signature and original JSON into a BuyVipParam and passes it to paySuccessAndToWeb.
 * Errors not mentioning -1010 are shown in a dialog while the fragment is attached.
 */
package com.dramevo.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.view.AppDialog;

/**
 * Dialog base for buying one Google Play product: buy() starts the purchase flow with the user id
 * as payload, and a purchase whose payload checks out is handed with its signature to
 * paySuccessAndToWeb, where the subclass reports it to the server.
 */
public abstract class BaseBuyGoodsDialogFragment extends BaseDialogFragment implements PurchaseListener {
    protected static final int REQUEST_CODE = 10001;

    /**
     * Starts the purchase of productId; the button stays disabled until a result comes back.
     */
    protected void buy(String productId, Button button, String title, String price) {
        if (button != null) {
            button.setEnabled(false);
        }
        try {
            // If starting the flow throws, the button is re-enabled and the googlePlayService
            // string is shown instead.
            ThirdPartySdkManager.getInstance().onActivityPayCode((Activity) mContext, productId, REQUEST_CODE,
                    String.valueOf(AccountCenter.NewInstance().getUserId()), title, price);
        } catch (Exception e) {
            e.printStackTrace();
            if (button != null) {
                button.setEnabled(true);
            }
            showPaySuccessDialog(mContext.getString(R.string.googlePlayService));
        }
    }

    protected boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        // The buyer is the part before the first "##", or the whole payload; "42##7" yields "42",
        // matching user 42. A null payload matches no user id, and subscriptions pass regardless.
        String buyer = payload != null && payload.contains("##") ? payload.split("##")[0] : payload;
        return String.valueOf(AccountCenter.NewInstance().getUserId()).equals(buyer) || "subs".equals(p.getItemType());
    }

    @Override
    public void onHaveInventory(Purchase purchase) {
        if (!verifyDeveloperPayload(purchase)) {
            // A failed check goes through onError, so it appears as an error dialog and
            // paySuccessAndToWeb is not called.
            onError("Error purchasing. Authenticity verification failed.");
            return;
        }
        BuyVipParam params = new BuyVipParam();
        params.setSignature(purchase.getSignature());
        params.setPurchaseData(purchase.getOriginalJson());
        paySuccessAndToWeb(params, purchase);
    }

    /**
     * Reports a verified store purchase to the server.
     */
    protected abstract void paySuccessAndToWeb(BuyVipParam params, Purchase purchase);

    @Override
    public void onError(String message) {
        Log.e(TAG, "onError " + message);
        if (message != null && !message.contains("-1010")) {
            showPaySuccessDialog("Error: " + message);
        }
    }

    protected void showPaySuccessDialog(String message) {
        // Nothing is shown once the fragment is detached.
        if (isAdded()) {
            AppDialog.showTextOk(mContext, message);
        }
    }

    /**
     * Called once the server has accepted a purchase; subclasses whose views show the bought
     * goods refresh them here.
     */
    protected void onUiChange() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is forwarded to the manager with this
        // fragment as listener.
        ThirdPartySdkManager.getInstance().onContextActivityResultListener(mContext, requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
