// Stand-in for the QQ open SDK's share entry (com.tencent.tauth.Tencent), which can't be had here.
// There is no QQ client: every login and share answers onError ("QQ is not available") on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** The SDK's "QQ not installed" error code. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    private void unavailable(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not available", null));
            }
        });
    }
}
