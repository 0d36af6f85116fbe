package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;

/**
 * The room and broadcast screens' view of the default preferences (the same store LocalDataCache
 * reads, so values such as "gameTypeId" are shared).
 */
public class AppCache {

    private static final AppCache INSTANCE = new AppCache();

    public static AppCache getInstance() {
        return INSTANCE;
    }

    private LocalDataCache store() {
        return LocalDataCache.getInstance();
    }

    public boolean isGuest() {
        return store().isGuest();
    }

    /**
     * 0 launches the installed game; any other value is the id of a game version the app
     * downloaded itself.
     */
    public int getLaunchType() {
        return store().getValidGameVersion();
    }

    public MiniGameIntroduction getMiniGameIntroduction(String gameType) {
        return store().getMiniGameIntroduction(gameType);
    }

    public int getInt(String key) {
        return store().getDefaultInteger(key);
    }

    public long getLong(String key, long defaultValue) {
        return store().getDefaultLong(key, defaultValue);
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

    public void putLong(String key, long value) {
        store().saveDefaultLong(key, value);
    }
}
