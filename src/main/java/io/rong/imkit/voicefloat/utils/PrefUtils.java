// Voice chat settings of the float windows (io.rong.imkit.voicefloat.utils.PrefUtils, not in the tree; written
// from its callers): booleans and strings in the "voice_float" preferences, keys as in io.rong.imkit.util.Constant.
package io.rong.imkit.voicefloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every instance wraps the same private "voice_float" preferences, so a value written through one
 * is seen by all; nothing is cached here.
 */
public class PrefUtils {
    private final SharedPreferences prefs;

    private PrefUtils(Context context) {
        prefs = context.getSharedPreferences("voice_float", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new wrapper on every call; it holds only the preferences handle.
     */
    public static PrefUtils NewInstance(Context context) {
        return new PrefUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and disk in the background, so a following get sees the
        // value, but it may be lost if the process dies first.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The "mute voices" switch of the voice panel. */
    public boolean isCloseVoice() {
        return getBoolean("isCloseVoice", false);
    }

    /** The "hide the talk button" switch of the voice panel. */
    public boolean isCloseVoiceIcon() {
        return getBoolean("isCloseVoiceIcon", false);
    }

    /** Whether voices of the chat room are played; follows the mute switch until the open/close broadcast sets it. */
    public boolean isOpenVoice() {
        // Example: with nothing stored for isOpenVoice and isCloseVoice stored true, this gives
        // false; after putBoolean("isOpenVoice", true) it gives true whatever the mute switch
        // says.
        return getBoolean("isOpenVoice", !isCloseVoice());
    }
}
