// Stand-in for MoPub's MRAID bridge (com.mopub.mraid.MraidBridge), which can't be had here; only its web view.
package com.mopub.mraid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class MraidBridge {

    public static class MraidWebView extends WebView {

        public MraidWebView(Context context) {
            super(context);
        }

        /** Opens the click-through URL. */
        public void mraidPerformClick(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
