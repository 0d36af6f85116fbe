/*
 * Holds game-version compatibility settings: a list of game versions, exact version matches per
 * mini-game key, flags for entering a game with a version, and entries keyed by app version code
 * that list game versions without floating-window support. Only the last of these has logic beyond
 * a plain getter.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameVersionSupport
{
    private List<String> gameVersionList;
    private Map<String, List<String>> miniGameVersionPreciseMatch;
    //新进入游戏携带版本进入
    private List<Map<String, Boolean>> newEnterGameVersionMatch;
    private List<AppVersionCheck> unSupportFloatWindowGameVersion;

    public List<String> getGameVersionList() {
        return gameVersionList;
    }

    public Map<String, List<String>> getMiniGameVersionPreciseMatch() {
        return miniGameVersionPreciseMatch;
    }

    public List<Map<String, Boolean>> getNewEnterGameVersionMatch() {
        return newEnterGameVersionMatch;
    }

    public List<AppVersionCheck> getUnSupportFloatWindowGameVersion() {
        return unSupportFloatWindowGameVersion;
    }

    /**
     * Never returns null: a missing list is replaced by an empty one, and a matching entry whose
     * versions are null yields a new empty list. Entry order decides the result; for codes [570,
     * 590, 600] the loop returns the versions of the 590 entry.
     */
    public List<String> getCurrentAppVersionUnSupportFloatWindowGameVersion() {
        if (unSupportFloatWindowGameVersion == null) {
            unSupportFloatWindowGameVersion = new ArrayList<>();
        }

        // 第一个适用于应用版本号 582 及以上的条目
        for (AppVersionCheck i : unSupportFloatWindowGameVersion) {
            if (i.getCode() >= 582) {
                return i.getVersions() == null ? new ArrayList<String>() : i.getVersions();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Pairs an app version code with the game versions listed for it.
     */
    private class AppVersionCheck {

        private int code;
        private List<String> versions;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<String> getVersions() {
            return versions;
        }

        public void setVersions(List<String> versions) {
            this.versions = versions;
        }
    }
}
