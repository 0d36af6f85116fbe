/*
 * Wraps one private SharedPreferences file for the float windows and game tools. It stores plain
 * strings and booleans, compound "key:subKey" keys, icon positions kept as text and parsed back,
 * and '&'-joined backup records. The static context must be set through setContext or init before
 * any read or write, because every accessor goes through getPrefs. The methods after the block
 * comment forward to the earlier ones under other names.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.minecraft.mcfloat.entity.Position;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

public class FloatPrefs {

    public static final String SEPARATOR = ":";

    private static final String PREF_NAME = "FLOAT_PREF";

    /**
     * Shared by all calls, and also supplies the locale and the error reporting used in
     * parsePosition.
     */
    private static Context context;

    public static void setContext(Context context) {
        FloatPrefs.context = context;
    }

    public static SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSubKeyString(String key, String subKey) {
        return getPrefs().getString(key + SEPARATOR + subKey, null);
    }

    public static String getString2(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * Stores under key + ":" + subKey, the same form that getSubKeyString reads back.
     */
    public static void putSubKeyString(String key, String subKey, String value) {
        putString2(key + SEPARATOR + subKey, value);
    }

    public static void putString2(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is already stored when this returns.
        editor.commit();
    }

    // return null if has no position saved
    public static Position getFloatIconPosition() {
        Position position = null;
        String positionString = getPrefs().getString("FLOAT_ICON_POSITION", null);
        if (positionString != null) {
            // The stored text must hold x and y separated by ":", and only the first two parts are
            // read.
            String[] positionSplited = positionString.split(FloatPrefs.SEPARATOR);
            position = parsePosition(positionSplited[0], positionSplited[1]);
        }
        return position;
    }

    /**
     * Tries Float.valueOf first. If either value fails, both are parsed again with the
     * NumberFormat of the device locale, so "12,5" in a comma-decimal locale gives 12.5. If that
     * also fails, the error is reported and any coordinate not yet parsed stays 0.
     */
    private static Position parsePosition(String xString, String yString) {
        float x = 0;
        float y = 0;
        try {
            x = Float.valueOf(xString);
            y = Float.valueOf(yString);
        } catch (NumberFormatException e) {
            NumberFormat format = NumberFormat.getInstance(context.getResources().getConfiguration().locale);
            try {
                x = format.parse(xString).floatValue();
                y = format.parse(yString).floatValue();
            } catch (Exception e2) {
                MobclickAgent.reportError(context, e2);
            }
        }
        return new Position(x, y);
    }

    public static void saveFloatIconPosition(float x, float y) {
        Position position = new Position(x, y);
        // Saved as Position.toString, which the getter splits on the separator when the position
        // is read back.
        putString2("FLOAT_ICON_POSITION", position.toString());
    }

    // return null if has no position saved
    public static Position getPmFloatIconPosition() {
        Position position = null;
        String positionString = getPrefs().getString("PM_FLOAT_ICON_POSITION", null);
        if (positionString != null) {
            String[] positionSplited = positionString.split(FloatPrefs.SEPARATOR);
            // Like the other float icon, this uses the locale fallback for decimal commas.
            position = parsePosition(positionSplited[0], positionSplited[1]);
        }
        return position;
    }

    public static void savePmFloatIconPosition(float x, float y) {
        Position position = new Position(x, y);
        putString2("PM_FLOAT_ICON_POSITION", position.toString());
    }

    /**
     * Reads false until setScriptUnzipped has stored a value.
     */
    public static boolean isScriptUnzipped() {
        return getPrefs().getBoolean("ScriptUnziped", false);
    }

    public static void setScriptUnzipped(boolean unzipped) {
        getPrefs().edit().putBoolean("ScriptUnziped", unzipped).commit();
    }

    public static void setPlayerInvincible(String playerId, boolean isInvincible) {
        // Keeps one flag per player under "PlayerInvincible:" + playerId; a player with no stored
        // flag reads false.
        getPrefs().edit().putBoolean("PlayerInvincible" + SEPARATOR + playerId, isInvincible).commit();
    }

    public static boolean isPlayerInvincible(String playerId) {
        return getPrefs().getBoolean("PlayerInvincible" + SEPARATOR + playerId, false);
    }

    public static void putJoinedValueWithIndex(String key, String value1, String value2, String value3, int index) {
        // For example, ("a", "b", "c", 2) gives "a&b&c&2"; a null value3 is joined as the text
        // "null".
        String joinedValues = value1 + "&" + value2 + "&" + value3 + "&" + index;
        if (value1 == null || value2 == null) {
            joinedValues = null;
        }

        // Passing null to putString removes the key, so a null value1 or value2 clears the entry.
        getPrefs().edit().putString(key, joinedValues).commit();
    }

    public static void putJoinedValue(String key, String value1, String value2, String value3) {
        // Stores the same record without the index, for example "My World&w1&icon.png"; a null
        // value1 or value2 removes the key instead.
        String joinedValues = value1 + "&" + value2 + "&" + value3;
        if (value1 == null || value2 == null) {
            joinedValues = null;
        }
        getPrefs().edit().putString(key, joinedValues).commit();
    }

    /**
     * The middle value of a putJoinedValue record (the world folder of a backup slot): everything
     * between the first and the last '&', since the first and last values hold none and the folder
     * may.
     */
    public static String getJoinedMiddle(String joinedValues) {
        // For "My World&w1&icon.png", the first '&' is at index 8 and the last at 11, which gives
        // "w1". Text with no '&' makes substring throw.
        return joinedValues.substring(joinedValues.indexOf('&') + 1, joinedValues.lastIndexOf('&'));
    }

    public static String getStoredString(String key) {
        return getPrefs().getString(key, null);
    }

    public static boolean putBoolean2(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        // Returns the result of commit, which is true only when the write reached storage.
        return editor.commit();
    }

    public static boolean getBoolean2(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /*
     * The float windows' names for the accessors above.
     */

    public static void init(Context context) {
        setContext(context);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanOrDefault(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return putBoolean2(key, value);
    }

    public static Position getIconPosition() {
        return getFloatIconPosition();
    }

    public static void saveIconPosition(float x, float y) {
        saveFloatIconPosition(x, y);
    }

    /**
     * The backup slot's record "name&folder&image", null when the slot is empty.
     */
    public static String getBackupMap(String key) {
        return getStoredString(key);
    }

    /**
     * Null name or folder empties the slot.
     */
    public static void saveBackupMap(String key, String name, String folder, String image) {
        putJoinedValue(key, name, folder, image);
    }

    /**
     * True while the player's health is locked (kept full) in that world.
     */
    public static boolean isHealthLocked(String worldName) {
        // Reads the same "PlayerInvincible:" key as isPlayerInvincible, with the world name in
        // place of a player id.
        return isPlayerInvincible(worldName);
    }
}
