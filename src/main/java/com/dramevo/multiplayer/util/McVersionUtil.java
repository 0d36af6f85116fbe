/*
 * Reports the game version to the rest of the app and checks it against support tables. The
 * version comes from the installed game package's versionName, unless LocalDataCache holds a
 * nonzero valid game version; in that case McVerManage maps that value to a version string. Four
 * static tables are filled through the setters, or from LocalDataCache's GameVersionSupport when a
 * check first finds them unset, and are then reused. Versions are normalized through ApkVersion
 * into dotted three- or four-part forms before any comparison.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class McVersionUtil {
    private static List<String> gameVersions;
    /**
     * This is a list of maps, and isNewEnterSupported picks the first map that has the queried
     * version as a key.
     */
    private static List<Map<String, Boolean>> newEnterVersionMatch;
    /**
     * Keys are three-part versions; an empty list accepts every build of that version, while a
     * non-empty list names the accepted four-part versions.
     */
    private static Map<String, List<String>> miniGameVersionMatch;
    private static List<String> floatWindowUnsupportedVersions;

    public static boolean isMinecraftInstalled(Context context) {
        // This relies on getInstalledVersion returning an empty string, not a default, when the
        // package lookup fails.
        String apkVer = getInstalledVersion(context);
        return apkVer != null && !apkVer.isEmpty();
    }

    public static String getInstalledVersion(Context context) {
        String apkVer = "";
        // With a zero value the installed package is read; any other value is mapped through
        // McVerManage, and no package lookup happens.
        if (LocalDataCache.getInstance().getValidGameVersion() == 0) {
            try {
                PackageInfo info;
                info = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
                apkVer = info.versionName;
                apkVer = toDisplayVersion(apkVer);
            } catch (Exception e) {
                // A missing package ends up here and leaves apkVer empty, which
                // isMinecraftInstalled reads as not installed.
                e.printStackTrace();
            }
        } else {
            apkVer = McVerManage.getInstance().getMcVersion(LocalDataCache.getInstance().getValidGameVersion());
        }

        return apkVer;
    }

    public static String getShortVersion(Context context) {
        // This default is returned unchanged when the package lookup fails, because the early
        // return skips removeForthPart.
        String apkVer = "0.9.5";
        if (LocalDataCache.getInstance().getValidGameVersion() == 0) {
            try {
                PackageInfo info;
                info = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
                apkVer = info.versionName;
                apkVer = toDisplayVersion(apkVer);
            } catch (Exception e) {
                return apkVer;
            }
        } else {
            apkVer = McVerManage.getInstance().getMcVersion(LocalDataCache.getInstance().getValidGameVersion());
        }

        return ApkVersion.removeForthPart(apkVer);
    }

    public static String getFullVersion(Context context) {
        // A failed lookup returns this default as is, and a McVerManage value is returned without
        // passing through toFullVersionString.
        String apkVer = "0.9.5";
        if (LocalDataCache.getInstance().getValidGameVersion() == 0) {
            try {
                PackageInfo info;
                info = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
                apkVer = info.versionName;
                apkVer = toFullVersionString(apkVer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            apkVer = McVerManage.getInstance().getMcVersion(LocalDataCache.getInstance().getValidGameVersion());
        }
        return apkVer;
    }

    public static String getDisplayVersion(Context context) {
        String apkVer = "0.9.5";
        if (LocalDataCache.getInstance().getValidGameVersion() == 0) {
            try {
                PackageInfo info;
                info = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
                apkVer = info.versionName;
                apkVer = toDisplayVersion(apkVer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            apkVer = McVerManage.getInstance().getMcVersion(LocalDataCache.getInstance().getValidGameVersion());
        }
        return apkVer;
    }

    public static String getInstalledDisplayVersion(Context context) {
        // Ignores any stored valid game version and always asks the package manager; a failed
        // lookup returns this default without normalization.
        String apkVer = "0.9.5";
        try {
            PackageInfo info;
            info = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            apkVer = info.versionName;
        } catch (Exception e) {
            return apkVer;
        }
        apkVer = toDisplayVersion(apkVer);
        return apkVer;
    }

    /**
     * The game's version as the version filter names it, e.g. "1.2.5".
     */
    public static String getGameVersionName(Context context) {
        return getShortVersion(context);
    }

    /**
     * Gives the same result as getGameVersionName, because both return getShortVersion.
     */
    public static String getMcVersionName(Context context) {
        return getShortVersion(context);
    }

    /**
     * The version value rooms are filtered by, e.g. "1.2.5" or "1.2.5.12".
     */
    public static String getMcVersion(Context context) {
        return getDisplayVersion(context);
    }

    public static String toDisplayVersion(String version) {
        ApkVersion apkVer = ApkVersion.fromVersionString(version);
        if (apkVer.getTest() != 0) {
            return apkVer.getMajor() + "." + apkVer.getMinor() + "." + apkVer.getPatch() + "." + apkVer.getTest();
        } else {
            return apkVer.getMajor() + "." + apkVer.getMinor() + "." + apkVer.getPatch();
        }
    }

    public static String toFullVersionString(String version) {
        ApkVersion apkVer = ApkVersion.fromVersionString(version);
        return apkVer.getMajor() + "." + apkVer.getMinor() + "." + apkVer.getPatch() + "." + apkVer.getTest();
    }

    // compares only the second and third version parts
    public static int compareVersions(String v0, String v1) {
        String[] ver0 = v0.split("\\.");
        String[] ver1 = v1.split("\\.");

        int m0 = Integer.parseInt(ver0[1]);
        int m1 = Integer.parseInt(ver1[1]);
        if (m0 > m1) {
            return 1;
        } else if (m0 < m1) {
            return -1;
        }

        int p0 = Integer.parseInt(ver0[2]);
        int p1 = Integer.parseInt(ver1[2]);
        if (p0 > p1) {
            return 1;
        } else if (p0 < p1) {
            return -1;
        }

        return 0;
    }

    public static List<String> getMiniGameVersions() {
        List<String> miniGameVersions;
        // Reads only the field as it was set, with no fallback to LocalDataCache, so the result is
        // empty until setMiniGameVersionMatch or isMiniGameVersionSupported has filled the table.
        if (miniGameVersionMatch != null) {
            miniGameVersions = new ArrayList<>();
            Set<String> keys = miniGameVersionMatch.keySet();
            for (String key : keys) {
                List<String> details = miniGameVersionMatch.get(key);
                if (details != null && details.size() == 0) {
                    miniGameVersions.add(key);
                    continue;
                }
                if (details != null)
                    miniGameVersions.addAll(details);
            }
        } else {
            miniGameVersions = new ArrayList<>();
        }
        return miniGameVersions;
    }

    public static void setGameVersions(List<String> gameVersions) {
        McVersionUtil.gameVersions = gameVersions;
    }

    public static void setNewEnterVersionMatch(List<Map<String, Boolean>> newEnterVersionMatch) {
        McVersionUtil.newEnterVersionMatch = newEnterVersionMatch;
    }

    public static void setMiniGameVersionMatch(Map<String, List<String>> miniGameVersionMatch) {
        McVersionUtil.miniGameVersionMatch = miniGameVersionMatch;
    }

    public static void setFloatWindowUnsupportedVersions(List<String> floatWindowUnsupportedVersions) {
        McVersionUtil.floatWindowUnsupportedVersions = floatWindowUnsupportedVersions;
    }

    public static boolean isMiniGameVersionSupported() {
        // Loads from the cache only while the field is null, so a non-null empty map that was set
        // earlier is kept.
        if (miniGameVersionMatch == null) {
            GameVersionSupport gameVersionSupport = LocalDataCache.getInstance().getGameVersionSupport();
            if (gameVersionSupport != null) {
                miniGameVersionMatch = gameVersionSupport.getMiniGameVersionPreciseMatch();
            }
        }
        if (miniGameVersionMatch != null) {
            ApkVersion apkVer = ApkVersion.fromVersionString(getFullVersion(App.getInstance()));
            String key = apkVer.getMajor() + "." + apkVer.getMinor() + "." + apkVer.getPatch();
            String version = apkVer.getMajor() + "." + apkVer.getMinor() + "." + apkVer.getPatch() + "." + apkVer.getTest();

            List<String> details = miniGameVersionMatch.get(key);
            if ((details != null && details.size() == 0) ||
                    (details != null && details.size() > 0 && details.contains(version))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGameVersionSupported(String version) {
        // Reloads from the cache when the list is null or empty, so an empty list from
        // setGameVersions does not stick; the match is exact string equality.
        if (gameVersions == null || gameVersions.size() == 0) {
            GameVersionSupport gameVersionSupport = LocalDataCache.getInstance().getGameVersionSupport();
            if (gameVersionSupport != null) {
                gameVersions = gameVersionSupport.getGameVersionList();
            }
        }
        return gameVersions != null && gameVersions.size() != 0 && gameVersions.contains(version);
    }

    public static boolean isNewEnterSupported(String version) {
        // This is the current game version in full four-part form, which is looked up in the
        // chosen map.
        String shortVersion = getFullVersion(App.getInstance());
        Map<String, Boolean> existFlag = null;
        if (newEnterVersionMatch == null) {
            GameVersionSupport gameVersionSupport = LocalDataCache.getInstance().getGameVersionSupport();
            if (gameVersionSupport != null) {
                newEnterVersionMatch = gameVersionSupport.getNewEnterGameVersionMatch();
            }
        }
        if (newEnterVersionMatch != null) {
            // Takes the first map, in list order, whose value for the queried version is non-null.
            // It returns true only if that same map also has a non-null value for the current
            // version; the Boolean values themselves are never read.
            for (Map<String, Boolean> map : newEnterVersionMatch) {
                if (map.get(version) != null) {
                    existFlag = map;
                    break;
                }
            }
            if (existFlag != null && existFlag.get(shortVersion) != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isFloatWindowUnsupported(String version) {
        // Reloads when the list is null or empty, like isGameVersionSupported; a version absent
        // from the list, or no list at all, returns false.
        if (floatWindowUnsupportedVersions == null || floatWindowUnsupportedVersions.size() == 0) {
            GameVersionSupport gameVersionSupport = LocalDataCache.getInstance().getGameVersionSupport();
            if (gameVersionSupport != null) {
                floatWindowUnsupportedVersions = gameVersionSupport.getCurrentAppVersionUnSupportFloatWindowGameVersion();
            }
        }
        if (floatWindowUnsupportedVersions != null && floatWindowUnsupportedVersions.contains(version)) {
            return true;
        } else {
            return false;
        }
    }
}
