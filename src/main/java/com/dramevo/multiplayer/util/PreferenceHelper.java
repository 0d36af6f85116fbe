package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;

/**
 * The start screen's view of the app preferences (the same files SharedUtil keeps).
 */
public class PreferenceHelper {
    private final SharedUtil prefs;

    private PreferenceHelper(Context context) {
        prefs = SharedUtil.NewInstance(context);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.putBoolean(key, value);
    }

    public boolean putString(String key, String value) {
        return prefs.putString(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Keeps a server notice when it is newer than the stored one.
     */
    public void setNotice(Notice notice) {
        prefs.initNotice(notice);
    }

    public Poster getPoster() {
        return prefs.getPoster();
    }

    /**
     * True until an account has been used on this device: the app then starts as a guest.
     */
    public boolean isVisitor() {
        return prefs.judgeUserIsVisitor();
    }
}
