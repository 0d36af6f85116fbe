// Stand-in for the CM "picks" click handler (com.cmcm.picks.market.MarketUtils), which can't be had here.
// It opens the ad's deep link, else its package URL, with ACTION_VIEW; nothing is reported.
package com.cmcm.picks.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.picks.loader.Ad;

public class MarketUtils {

    public static void openOrDownloadAdNoReport(Context context, String placementId, Ad ad, String extra, String from) {
        String url = !TextUtils.isEmpty(ad.getDeepLink()) ? ad.getDeepLink() : ad.getPkgUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
