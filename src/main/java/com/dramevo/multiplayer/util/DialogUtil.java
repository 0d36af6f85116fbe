package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.router.EnterGameUtils;

/**
 * The room list's prompts, as DialogUtils shows them.
 */
public class DialogUtil {

    /**
     * The room admits no guests: offers the login screen.
     */
    public static void enterRoomShowGoLoginDialog(Context context) {
        DialogUtils.showEnterLoginDialog(context);
    }

    /**
     * The game is missing or its version does not fit the room: offers the store page.
     */
    public static void showMCVersionMatchDialog(Context context, EnterGameUtils.VERSION_MATCH match) {
        DialogUtils.showVersionMismatchDialog(context, match);
    }
}
