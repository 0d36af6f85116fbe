/*
 * Base class for splash-ad adapters. A caller first calls init, which stores the context, position
 * id and raw params string for subclasses to use. It then calls loadSplashAd, whose subclass
 * reports presentation, clicks, dismissal or failure through the result listener. The lifecycle
 * hooks do nothing unless a subclass overrides them.
 */
package com.cmcm.adsdk.splashad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

public abstract class SplashBaseAdapter {
    private static final int KEY_LOAD = 1;
    private static final int KEY_LOAD_FAIL = 3;
    private static final int KEY_LOAD_SUCCESS = 2;
    protected Context mContext;
    protected String mParamters;
    protected String mPostId;

    public interface OnSplashAdapterResultListener {
        void onAdDismissed(String str);

        void onAdFailed(String str, String str2);

        void onAdPresent(String str);

        void onClicked(String str);
    }

    public abstract String getAdType();

    protected abstract void loadSplashAd(@NonNull Activity activity, @NonNull OnSplashAdapterResultListener onSplashAdapterResultListener, @NonNull ViewGroup viewGroup);

    public void onDestroy() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    protected abstract void reportClick();

    protected abstract void reportImpression();

    protected void reportImpression(int platformId, String posid) {
    }

    protected void reportClick(int platformId, String posid) {
    }

    /**
     * Returns false and stores nothing when context is null or posid is null or empty. Params may
     * be null or empty and is stored as given.
     */
    public boolean init(Context context, String posid, String params) {
        if (context == null || TextUtils.isEmpty(posid)) {
            return false;
        }
        this.mContext = context;
        this.mPostId = posid;
        this.mParamters = params;
        return true;
    }
}
