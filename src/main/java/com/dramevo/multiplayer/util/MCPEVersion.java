/*
 * Resolves which game version the app treats as current and normalises version strings. When
 * SharedUtil's stored version id is 0, the version comes from the installed package's versionName;
 * otherwise it comes from the McVerManage entry for that id. The public getters differ only in
 * their fallback and in trimming. A JSON list kept in shared preferences decides whether a version
 * is looked up in full or cut to major.minor, and versionCmp orders two dotted versions.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;

import java.util.ArrayList;
import java.util.List;

public class MCPEVersion {
    public static String Default_MC_VERSION = "0.12.3";

    /**
     * Installed means getCopyRightVersion returned a non-null, non-empty string; a failed package
     * lookup leaves its default "" and so yields false.
     */
    public static boolean isMCInstalled(Context context) {
        String version = getCopyRightVersion(context);
        if (version == null || version.isEmpty()) {
            return false;
        } else {
            return true;
        }

    }

    public static String getCopyRightVersion(Context context) {
        String version = "";
        if (SharedUtil.NewInstance(context).getMcVersion() == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo mcVer = pm
                        .getPackageInfo("com.mojang.minecraftpe", 0);
                version = mcVer.versionName;
                // Normalised through ApkVersion to exactly major.minor.patch, dropping any further
                // parts.
                version = MCPEVersion.threeVersionMatch(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            version = McVerManage.getInstance(context).getMcVersion( SharedUtil.NewInstance(context).getMcVersion());
        }
        return version;
    }

    public static String getVersion(Context context) {
        // On a failed package lookup this "0.9.5" is returned at once, without the removeForthPart
        // step that both other branches get.
        String version = "0.9.5";
        if (SharedUtil.NewInstance(context).getMcVersion() == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo mcVer = pm
                        .getPackageInfo("com.mojang.minecraftpe", 0);
                version = mcVer.versionName;
                version = MCPEVersion.threeVersionMatch(version);
            } catch (Exception e) {
                e.printStackTrace();
                return version;
            }
        } else {
            version = McVerManage.getInstance(context).getMcVersion( SharedUtil.NewInstance(context).getMcVersion());
        }

        version = ApkVersion.removeForthPart(version);

        return version;
    }

    public static String getLocalVersion(Context context) {
        // Same source choice as getVersion, but a failure keeps "0.9.5" and no fourth-part
        // trimming is done.
        String version = "0.9.5";
        if (SharedUtil.NewInstance(context).getMcVersion() == 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo mcVer = pm
                        .getPackageInfo("com.mojang.minecraftpe", 0);
                version = mcVer.versionName;
                version = MCPEVersion.threeVersionMatch(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            version = McVerManage.getInstance(context).getMcVersion(SharedUtil.NewInstance(context).getMcVersion());
        }
        return version;
    }
    /**
     * Always reads the installed package and ignores any version id stored through SharedUtil.
     */
    public static String gameTypeGetLocalVersion(Context context) {
        String version = "0.9.5";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo mcVer = pm
                    .getPackageInfo("com.mojang.minecraftpe", 0);
            version = mcVer.versionName;
        } catch (Exception e) {
            return version;
        }
        version = MCPEVersion.threeVersionMatch(version);

        return version;
    }

    /**
     * A version containing any exact-match string is looked up as given; for example "0.13.1"
     * contains "0.13". Otherwise only major.minor is used, so "0.12.3" is looked up as "0.12".
     */
    public static McVersion getVersion(Context mContext, String version){
        boolean flag = false;

        List<ExactMatch> exactMatch = MCPEVersion.getExactMatch(mContext);
        for (ExactMatch item : exactMatch){
            if (version.contains(item.getVersion())){
                flag = true;
                break;
            }
        }
        return flag ? McVerManage.getInstance(mContext).getMcVersionItem(version) :McVerManage.getInstance(mContext).getMcVersionItem(MCPEVersion.VersionMatch(version));
    }

    public static boolean isExactMatch(Context mContext, String inputVersion){
        boolean flag = false;

        List<ExactMatch> exactMatch = MCPEVersion.getExactMatch(mContext);
        for (ExactMatch item : exactMatch){
            if (inputVersion.contains(item.getVersion())){
                flag = true;
                break;
            }
        }

        return flag;
    }

    private static List<ExactMatch> getExactMatch(Context context){
        // The default list holds one entry, "0.13", and is used when no value is stored. A parse
        // failure leaves the empty list, so nothing counts as an exact match.
        String versionExactMatch = SharedUtil.NewInstance(context).getString("defaultVersionExactMatch","[{\"id\":1,\"version\":\"0.13\"}]");
        Gson gson = new Gson();
        List<ExactMatch> resultList = new ArrayList<>();
        try{
            resultList = gson.fromJson(versionExactMatch, new TypeToken<List<ExactMatch>>() {
            }.getType());
        }catch (Exception e){

        }
        return resultList;
    }

    public static String VersionMatch(String version) {
        ApkVersion apkVersion = ApkVersion.fromVersionString(version);
        // For "0.12.3" this returns "0.12".
        return apkVersion.getMajor() + "." + apkVersion.getMinor();

    }

    public static String threeVersionMatch(String version) {
        ApkVersion apkVersion = ApkVersion.fromVersionString(version);
        return apkVersion.getMajor() + "." + apkVersion.getMinor() + "." + apkVersion.getPatch();
    }


    /**
     * 进行版本比较（只比较第二、三段）
     * @param src
     * @param compare
     * @return 1 src 高于 compare，-1 src 低于 compare，0 相同。
     */
    public static int versionCmp(String src, String compare) {
        // Starts at 1 and is lowered only when src is not ahead. The first segment is never read,
        // and both strings need at least three numeric segments or parsing throws. Trace: "0.14.0"
        // against "0.13.9" stays 1, "0.13.2" against "0.13.5" gives -1, and "1.13.5" against
        // "0.13.5" gives 0.
        int version_value = 1;
        String[] listSrc = src.split("\\.");
        String[] listCompare = compare.split("\\.");

        int isrc = Integer.parseInt(listSrc[1]);
        int icompare = Integer.parseInt(listCompare[1]);

        if (isrc <= icompare) {
            if (isrc < icompare) {
                version_value = -1;
            } else {
                isrc = Integer.parseInt(listSrc[2]);
                icompare = Integer.parseInt(listCompare[2]);
                if(isrc <= icompare){
                    if (isrc < icompare) {
                        version_value = -1;
                    } else {
                        version_value = 0;
                    }
                }
            }
        }
        return version_value;
    }
}
