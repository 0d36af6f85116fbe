// Stand-in for the Twitter kit's sign-in (com.twitter.sdk.android.core.identity.TwitterAuthClient), which can't be had here.
// There is no Twitter login screen: authorize answers on the main thread with the session that the
// run gave through setSessionForRun, or as a cancelled authorization when it gave none.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static TwitterSession runSession;

    /** For runs and tests: the session the next sign-ins answer with; null makes them cancel. */
    public static void setSessionForRun(TwitterSession session) {
        runSession = session;
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final TwitterSession session = runSession;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null) {
                    callback.failure(new TwitterException("Authorization failed, request was canceled."));
                } else {
                    callback.success(new Result<TwitterSession>(session));
                }
            }
        });
    }

    /**
     * Empty in this stub: sign-in finishes inside authorize. The Twitter Kit instead completes a
     * pending sign-in here, from the result of its login activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
