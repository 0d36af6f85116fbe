/*
 * Reads the installed game's version, falling back to 0.10.5 on any lookup failure, and compares
 * dotted version strings.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class MCPEVersion {
    public static String getVersion(Context context) {
        String version = "0.10.5";
        try {
            PackageInfo mcPkgInfo =
                    context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            version = mcPkgInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Compares only the second, then the third numbers: 0.11.2 vs 0.10.9 gives 1, 0.10.5 vs
     * 0.10.12 gives -1, and 1.2.3 vs 0.2.3 gives 0 since the first is ignored. Missing or
     * non-numeric parts that get reached throw.
     */
    public static int versionCmp(String src, String compare) {
        int result = 1;//大
        String[] srcList = src.split("\\.");
        String[] compareList = compare.split("\\.");
        int isrc = Integer.parseInt(srcList[1]);
        int icompare = Integer.parseInt(compareList[1]);
        if (isrc > icompare) {
            result = 1;
        } else if (isrc < icompare) {
            result = -1;
        } else {
            isrc = Integer.parseInt(srcList[2]);
            icompare = Integer.parseInt(compareList[2]);
            if (isrc > icompare) {
                result = 1;
            } else if (isrc < icompare) {
                result = -1;
            } else {
                result = 0;
            }
        }
        return result;
    }
}
