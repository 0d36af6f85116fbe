// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which can't be had here.
// There is no update server: a check answers "no update" (status 1, hasUpdate false) to the
// listener on the main thread, after the caller has had the chance to set the listener.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Umeng's UpdateStatus.No. */
    private static final int STATUS_NO = 1;

    private static UmengUpdateListener listener;

    /**
     * Both switches are ignored and no dialog is ever shown. Umeng's agent checks only on Wi-Fi
     * and shows its own update dialog unless these turn that off.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO, new UpdateResponse(false));
                }
            }
        });
    }
}
