/*
 * Builds an ACTION_SEND intent aimed at one social app's package and starts it. The three public
 * entry points differ only in the package they pass to send, which chains buildShareIntent into
 * startShare. startShare drops the package and wraps the intent in a chooser when nothing
 * installed resolves it. Which share overload runs depends on the argument's declared type: an
 * argument typed as Activity goes to Facebook, and anything typed as Context goes to Twitter.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link, a text or a picture through a social app: from an Activity to Facebook, from any
 * Context to Twitter, and with shareInActivity to Google+. When that app is not installed the
 * system's share sheet offers the other apps.
 */
public class ShareHelper {

    /**
     * buildShareIntent sets these package names with setPackage, so the intent resolves only
     * inside that app.
     */
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    static final String TWITTER_PACKAGE = "com.twitter.android";
    static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";

    /**
     * Facebook share of url, title and text (any may be null) or of a picture.
     */
    public static void share(Activity activity, String url, String title, String text, Uri image) {
        send(activity, FACEBOOK_PACKAGE, url, title, text, image);
    }

    /**
     * Twitter share; the context need not be an Activity.
     */
    public static void share(Context context, String url, String title, String text, Uri image) {
        send(context, TWITTER_PACKAGE, url, title, text, image);
    }

    /**
     * Google+ share.
     */
    public static void shareInActivity(Activity activity, String url, String title, String text, Uri image) {
        send(activity, GOOGLE_PLUS_PACKAGE, url, title, text, image);
    }

    /**
     * The share intent for one app: the non-empty parts of title, text and url joined by spaces
     * as the text, and the picture as the stream when there is one.
     */
    static Intent buildShareIntent(String packageName, String url, String title, String text, Uri image) {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (part != null && part.length() > 0) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        // The subject is set even for an empty title, while the body skips an empty title.
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.setPackage(packageName);
        return intent;
    }

    /**
     * Starts the share; when no app takes the intent as addressed, the share sheet offers the
     * installed apps that can.
     */
    public static void startShare(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs NEW_TASK. The chooser below gets
        // its own flag because it is a new Intent wrapping this one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Clearing the package and component lets the chooser list every app that handles
            // ACTION_SEND with this type.
            intent.setPackage(null);
            intent.setComponent(null);
            intent = Intent.createChooser(intent, null);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void send(Context context, String packageName, String url, String title, String text, Uri image) {
        startShare(context, buildShareIntent(packageName, url, title, text, image));
    }
}
