package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.router.EnterGameUtils;

/**
 * The create/join panel's game version prompt (store page for a missing or older game).
 */
public class VersionHintUtils {

    public static void showVersionHint(Context context, EnterGameUtils.VERSION_MATCH match) {
        DialogUtils.showVersionMismatchDialog(context, match);
    }
}
