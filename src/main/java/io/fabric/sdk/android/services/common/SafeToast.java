/*
 * Shows a toast from any thread: show() runs directly on the main thread and is otherwise posted
 * to a main-looper Handler. The factory methods build a normal toast to borrow its view and
 * duration.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import io.fabric.sdk.android.services.concurrency.PriorityRunnable;

/**
 * Toast whose show() is posted to the main thread when called from another thread.
 */
public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Comparing loopers tells whether the caller is already on the main thread; only then is
        // the toast shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new PriorityRunnable() {
                @Override
                public void run() {
                    // The qualified super call reaches Toast.show() rather than this override, so
                    // the posted task does not post itself again.
                    SafeToast.super.show();
                }
            });
        }
    }

    /**
     * Make a Toast that can be shown from any thread.
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The standard toast is built only to obtain its inflated view and duration, which are
        // then copied onto the returned SafeToast.
        final Toast toast = Toast.makeText(context, text, duration);
        final SafeToast safeToast = new SafeToast(context);
        safeToast.setView(toast.getView());
        safeToast.setDuration(toast.getDuration());
        return safeToast;
    }

    /**
     * Make a Toast that can be shown from any thread.
     */
    public static Toast makeTextFromResource(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        // getText throws Resources.NotFoundException for an unknown resId before any toast is
        // made.
        return SafeToast.makeText(context,
                context.getResources().getText(resId), duration);
    }

}
