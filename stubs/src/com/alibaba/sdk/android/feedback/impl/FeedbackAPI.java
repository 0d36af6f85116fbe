// Stand-in for the Alibaba feedback cloud SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), which can't be had here.
// There is no feedback service: opening the feedback screen opens nothing and only logs.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.util.Log;

public class FeedbackAPI {

    private static final String TAG = "FeedbackAPI";

    public static void init(Context application, String appKey) {
        Log.d(TAG, "init");
    }

    public static void openFeedbackActivity() {
        Log.d(TAG, "no feedback service in this build; nothing opened");
    }
}
