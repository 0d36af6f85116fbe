/*
 * Handler that forwards each message reaching handleMessage to a replaceable OnRetryListener; with
 * no listener set, such messages are dropped.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Message;

public class RetryHandler extends Handler {
    private OnRetryListener callback;

    public void setCallback(OnRetryListener callback) {
        this.callback = callback;
    }

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so construct this on
     * a thread that has one.
     */
    public RetryHandler(OnRetryListener callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.callback != null) {
            this.callback.onRetry(msg);
        }
    }

    public interface OnRetryListener {

        void onRetry(Message msg);
    }
}
