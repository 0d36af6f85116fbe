/*
 * Starts SpringboardActivity on a chosen page, either through SpringboardLauncher or by building
 * the intent directly with an extra operation type.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.activity.SpringboardActivity;

/**
 * Opens a page of SpringboardActivity by its type (12 create room, 27 create cloud, ...).
 */
public class PageJumpUtils {

    public static void openPage(Context context, int pageType, String title) {
        SpringboardLauncher.startSpringboardByNickName(context, pageType, title);
    }

    /**
     * Also passes the page's operation type (for the cloud page: 0 create, others edit).
     */
    public static void openPageWithExtra(Context context, int pageType, String title, int operationType) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        // These extra keys carry the page type, title and operation to the activity; any change
        // here must match the keys it reads.
        intent.putExtra("springboardType", pageType);
        intent.putExtra("nickName", title);
        intent.putExtra("operationType", operationType);
        context.startActivity(intent);
    }
}
