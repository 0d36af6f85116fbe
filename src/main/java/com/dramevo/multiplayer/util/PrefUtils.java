/*
 * Static access to one private SharedPreferences file. init must run before anything else, since
 * pref() reads the stored context. Per-world settings use keys of the form name + ":" + key. The
 * float icon position is kept as one string, which getFloatIconPosition splits on the same
 * separator.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.minecraft.mcfloat.entity.Position;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

public class PrefUtils {
    private static final String FLOAT_WINDOW_PREFERENCE_FILE = "FLOAT_PREF";

    private static Context context;
    public static void init(Context context) {
        PrefUtils.context = context;
    }

    public static SharedPreferences pref() {
        return context.getSharedPreferences(FLOAT_WINDOW_PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String worldName, String key) {
        return pref().getString(worldName + SEPARATOR + key, null);
    }

    public static final String SEPARATOR = ":";

    public static String getString(String key) {
        return pref().getString(key, null);
    }

    public static void setString(String worldName, String key, String val) {
        setString(worldName + SEPARATOR + key, val);
    }

    public static  void setString(String key, String val) {
        SharedPreferences.Editor editor = pref().edit();
        editor.putString(key, val);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static Position getFloatIconPosition() {
        Position position = null;
        String pstr = pref().getString("FLOAT_ICON_POSITION", null);

        if (pstr != null) {
            String[] parr = pstr.split(SEPARATOR);
            // The stored string must split on ":" into at least two parts, x first and y second,
            // or indexing throws.
            position = formatNumber(parr[0],parr[1]);
        }
        return position;
    }


    private static Position formatNumber(String sx,String sy) {
        float x=0;
        float y=0;
        // Float.valueOf is tried first; if it fails, parsing retries with the current locale's
        // number format, so "12,5" parses to 12.5 in a comma-decimal locale. If both fail, the
        // error is reported to analytics and any coordinate not yet parsed stays 0.
        try {
            x = Float.valueOf(sx);
            y = Float.valueOf(sy);
        } catch (NumberFormatException e) {
            //sometime not honor local
            NumberFormat format = NumberFormat.getInstance(context.getResources().getConfiguration().locale);
            try {
                Number xn = format.parse(sx);
                x = xn.floatValue();

                Number yn = format.parse(sy);
                y = yn.floatValue();
            }catch (Exception ex) {
                MobclickAgent.reportError(context, ex);
            }
        }
        return new Position(x, y);
    }

    public static void setFloatIconPosition(float x, float y) {
        setString("FLOAT_ICON_POSITION", new Position(x, y).toString());
    }

    public static boolean scriptUnziped() {
        return pref().getBoolean("ScriptUnziped", false);
    }

    public static void setScriptUnziped(boolean val) {
        pref().edit().putBoolean("ScriptUnziped", val).commit();
    }

    public static void setPlayerInvincibleFlag(String worldName, boolean isIn) {
        pref().edit().putBoolean("PlayerInvincible" +SEPARATOR+worldName, isIn).commit();
    }
    public static boolean getPlayerInvincibleFlag(String worldName) {
        return pref().getBoolean("PlayerInvincible" +SEPARATOR+worldName, false);
    }

    public static void setBackupMapInfo(String key, String time, String mapName, String imgFilename, int currentBackupIndex) {
        // Fields are joined with "&", for example "t&map&img.png&2". A null time or map name
        // stores null instead, which removes the key.
        String value = time+"&"+mapName+"&"+imgFilename+"&"+currentBackupIndex;
        if (time == null || mapName == null) {
            value = null;
        }
        pref().edit().putString(key, value).commit();
    }

    public static String getBackupMapInfo(String key) {
        return pref().getString(key, null);
    }

    public static boolean putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = pref().edit();
        editor.putBoolean(key, val);
        // Returns commit's result, true when the write succeeded.
        return editor.commit();
    }

    public static boolean getBoolean(String key) {
        return pref().getBoolean(key, false);
    }
}
