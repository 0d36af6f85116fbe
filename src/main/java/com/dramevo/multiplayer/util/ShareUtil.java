/*
 * Builds QQ SDK parameter Bundles for three kinds of QQ share and hands them to a Tencent instance
 * created on each call with QQ_APP_ID. The remaining methods pass a room link and room id to
 * ShareHelper. The room id travels as the share title, so it leads the shared text and fills the
 * subject, and no text or picture is sent. Results of the QQ calls reach the caller's IUiListener.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Room invitations: to QQ friends and QQ Zone through the QQ SDK, and to Google+, Facebook and
 * Twitter through ShareHelper.
 */
public class ShareUtil {

    /**
     * The app's id at the QQ open platform.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    // The QQ SDK's share parameter names (QQShare / QzoneShare / QzonePublish constants).
    private static final String KEY_TYPE = "req_type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_TARGET_URL = "targetUrl";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_APP_NAME = "appName";
    /**
     * The share kinds sent under KEY_TYPE, each used only by the QQ call that matches it.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_QZONE_IMAGE_TEXT = 1;
    private static final int TYPE_PUBLISH_MOOD = 3;

    /**
     * A link card to a QQ friend: the app's name as title, the text as summary.
     */
    public static void shareToQQ(Activity activity, String url, String text, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, TYPE_DEFAULT);
        // The app's label from the package manager is both the card title and the app name shown
        // on it.
        params.putString(KEY_TITLE, appName(activity));
        params.putString(KEY_SUMMARY, text);
        params.putString(KEY_TARGET_URL, url);
        params.putString(KEY_APP_NAME, appName(activity));
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener);
    }

    /**
     * A link card with pictures to QQ Zone.
     */
    public static void shareToQZone(Activity activity, String url, String text, ArrayList<String> imageUrls, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, TYPE_QZONE_IMAGE_TEXT);
        params.putString(KEY_TITLE, appName(activity));
        params.putString(KEY_SUMMARY, text);
        params.putString(KEY_TARGET_URL, url);
        // The picture list goes in whole under KEY_IMAGE_URL.
        params.putStringArrayList(KEY_IMAGE_URL, imageUrls);
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, listener);
    }

    /**
     * A QQ Zone mood post: the text and link with the pictures.
     */
    public static void publishToQZone(Activity activity, String url, String text, ArrayList<String> imageUrls, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(KEY_TYPE, TYPE_PUBLISH_MOOD);
        // A mood post has no separate link field, so the link is appended to the text after one
        // space.
        params.putString(KEY_SUMMARY, text + " " + url);
        params.putStringArrayList(KEY_IMAGE_URL, imageUrls);
        Tencent.createInstance(QQ_APP_ID, activity).publishToQzone(activity, params, listener);
    }

    public static void gplusShare(Activity activity, String url, String roomId) {
        // Google+ goes through shareInActivity, since passing an Activity to share would pick the
        // Facebook overload.
        ShareHelper.shareInActivity(activity, url, roomId, null, null);
    }

    public static void facebookShare(Activity activity, String url, String roomId) {
        ShareHelper.share(activity, url, roomId, null, null);
    }

    public static void twitterShare(Context context, String url, String roomId) {
        // The Context parameter type selects the Twitter overload of share even when the caller
        // passes an Activity here.
        ShareHelper.share(context, url, roomId, null, null);
    }

    private static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
