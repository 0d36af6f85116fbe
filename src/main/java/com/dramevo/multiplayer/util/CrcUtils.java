package com.dramevo.multiplayer.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * The room password checksum, and small helpers of the room screens (toasts, dp, installed apps).
 */
public class CrcUtils {

    /**
     * CRC32 of the text's UTF-8 bytes, e.g. 0xCBF43926 for "123456789". A room carries this value
     * so a password can be checked without sending it.
     */
    public static long crc(String text) {
        CRC32 crc32 = new CRC32();
        try {
            crc32.update(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return crc32.getValue();
    }

    public static void showToast(Context context, String text) {
        GeneralUtils.showToast(context, text);
    }

    public static int dpToPx(Context context, float dp) {
        return GeneralUtils.dip2px(context, dp);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return GeneralUtils.isPackageInstalled(context, packageName);
    }

    /**
     * The height of the status bar in px: the top of the window from which the room screens lay
     * out their panels (a panel's offset is added to it).
     */
    public static int getBaseId() {
        return GeneralUtils.getStatusBarHeight();
    }
}
