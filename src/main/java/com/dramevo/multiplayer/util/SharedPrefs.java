package com.dramevo.multiplayer.util;

/**
 * The shop and recommend screens' view of the default preferences (the store LocalDataCache reads).
 */
public class SharedPrefs {

    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    private LocalDataCache store() {
        return LocalDataCache.getInstance();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getDefaultBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return store().getDefaultInteger(key);
    }

    /**
     * null when nothing is stored.
     */
    public String getString(String key) {
        return store().getDefaultString(key, null);
    }

    public void put(String key, boolean value) {
        store().saveDefaultBoolean(key, value);
    }

    public void put(String key, int value) {
        store().setDefaultInteger(key, value);
    }

    public void put(String key, String value) {
        store().saveDefaultString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store().saveDefaultBoolean(key, value);
    }

    /**
     * After the server reports a purchase as already handled: the cached prices and configs are
     * marked stale so the next screens fetch the account's new state.
     */
    public void clearPurchaseState() {
        store().resetCacheTimestamps();
    }
}
