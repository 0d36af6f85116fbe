/*
 * Decides from the native-library ABI of this app and of a second installed package whether to
 * fetch a version archive, and downloads it. isAbiCompatible and downloadUpdateIfNewer both gate
 * on isAppArm and isMcPeArm. Both download methods load a version list with LoadMcVersion, keep
 * its first entry in the static latestVersion, and start a DownloadTask writing a .zip under
 * external storage. saveVersionPath later records that entry's id and a path in another folder, so
 * it does something only after a list has been loaded. resolveInStorage builds every target file
 * and refuses names that would land outside the chosen directory.
 */
package app.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Minecraft版本更新管理器
 * 用于处理MC版本的下载、检查和更新相关逻辑
 * 主要功能包括：
 * 1. 检测本应用与Minecraft的ABI情况
 * 2. 获取最新版本信息
 * 3. 下载版本更新
 * 4. 保存版本信息和路径
 */
public class McVersionUpdater {

    // 日志标签
    public static final String TAG = "MultiCPULogic";

    // 最新的MC版本信息
    public static McVersion latestVersion;

    /**
     * 检查ABI条件
     * 该方法检查三个条件：
     * 1. isAppArm返回true（本应用原生库不是ARM）
     * 2. isMcPeArm返回true
     * 3. 本地保存的版本号为0
     *
     * @return true表示三个条件都满足，false表示不满足
     */
    public static boolean isAbiCompatible() {
        // 任一检查不满足时，将本地保存的版本号重置为0
        if (!isAppArm(App.getContext()) || !isMcPeArm(App.getContext()))
            LocalDataCache.getInstance().saveGameVersion(0);

        // 获取本地保存的版本号
        int version = LocalDataCache.getInstance().getValidGameVersion();

        // Both checks run again after the reset. When both hold, the result depends only on
        // whether the saved version is 0. When either fails, the version has just been set to 0
        // but the result is false anyway.
        return isAppArm(App.getContext()) && isMcPeArm(App.getContext()) && version == 0;
    }

    /**
     * 检查Minecraft是否为ARM架构
     * 根据SDK版本选择不同的检查方式：
     * - SDK版本 >= 21：检查nativeLibraryDir路径中是否包含"arm"
     * - SDK版本 < 21：检查包版本号是否小于780000000
     *
     * @param context 上下文
     * @return true表示Minecraft是ARM架构，false表示不是或未安装
     */
    public static boolean isMcPeArm(Context context) {
        // The true default is always overwritten, either by the SDK branch or by the catch.
        boolean underCode = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取Minecraft包的信息
            PackageInfo packageInfo = packageManager.getPackageInfo("com.mojang.minecraftpe", 0);
            // 获取原生库目录
            String CPUType_mc = packageInfo.applicationInfo.nativeLibraryDir;
            // The log always shows the versionCode comparison, even on API 21+ where it does not
            // decide the result.
            Log.d(TAG, "MC librarydir:" + CPUType_mc + ",underCode:" + (packageInfo.versionCode < 780000000));
            // On API 21+ the result is whether the native library directory contains "arm". Below
            // that it is whether versionCode is under 780000000, so 779999999 gives true and
            // 780000000 gives false.
            if (Build.VERSION.SDK_INT >= 21)
                // Android 5.0+使用nativeLibraryDir判断
                underCode = CPUType_mc.contains("arm");
            else
                // 旧版本Android使用版本号判断
                underCode = !(packageInfo.versionCode >= 780000000);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives false, which stops both update paths.
            underCode = false;
            e.printStackTrace();
        }
        return underCode;
    }

    /**
     * 检查本应用的原生库架构
     * 根据SDK版本选择不同的检查方式：
     * - SDK版本 >= 21：nativeLibraryDir路径中包含"arm"时返回false
     * - SDK版本 < 21：CPU_ABI包含"arm"时返回false
     * - 版本名包含"x"时不做检查，返回true
     *
     * @param context 上下文
     * @return true表示本应用不是ARM架构（或版本名包含"x"），false表示是ARM架构或未找到包
     */
    public static boolean isAppArm(Context context) {
        boolean underCode = true;
        try {
            // 获取应用自身的包信息
            PackageManager packageManager = context.getPackageManager();
            // Looks up the app's own package by a fixed name. If the app runs under a different
            // package id, NameNotFoundException makes the result false.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.evdatra.peonlinebox.mcmultiplayer", 0);
            // 获取原生库目录
            String CPUType_app = packageInfo.applicationInfo.nativeLibraryDir;
            // 跳过版本名包含"x"的包
            if (!packageInfo.versionName.contains("x")) {
                Log.d(TAG, "This App librarydir:" + CPUType_app + ",BulidABI:" + Build.CPU_ABI);
                // The result is negated: true when the library path (API 21+) or Build.CPU_ABI
                // (older) lacks "arm". When versionName contains "x", this block is skipped and
                // the result stays true whatever the ABI.
                if (Build.VERSION.SDK_INT >= 21)
                    // Android 5.0+使用nativeLibraryDir判断
                    underCode = !CPUType_app.contains("arm");
                else
                    // 旧版本Android使用CPU_ABI判断
                    underCode = !Build.CPU_ABI.contains("arm");
            }
        } catch (PackageManager.NameNotFoundException e) {
            underCode = false;
            e.printStackTrace();
        }
        return underCode;
    }

    /**
     * 检查并下载更新（如果有更新）
     * 流程如下：
     * 1. 检查ABI条件
     * 2. 获取本地保存的版本号
     * 3. 从服务器获取最新版本信息
     * 4. 如果服务器版本较新，则下载
     */
    public static void downloadUpdateIfNewer() {
        // Both ABI checks must return true before anything is loaded.
        if (isAppArm(App.getContext()) && isMcPeArm(App.getContext())) {
            // 获取本地保存的版本号
            final int lastVersion = LocalDataCache.getInstance().getValidGameVersion();
            // Only check for an update when a version has already been saved locally.
            if (lastVersion != 0) {
                // 检查版本更新
                new LoadMcVersion(App.getContext(), true, new DataPoster() {
                    @Override
                    public void postData(Object data) {
                        // Unchecked cast: data other than a List throws ClassCastException here.
                        handleVersionList((List<McVersion>) data);
                    }

                    private void handleVersionList(List<McVersion> mcVersions) {
                        // A null or empty list does nothing.
                        if (mcVersions != null && mcVersions.size() > 0) {
                            // 获取最新版本
                            latestVersion = mcVersions.get(0);
                            // latestVersion is overwritten before the id comparison, so
                            // saveVersionPath later sees this entry even when no download starts.
                            // Only a strictly greater id downloads: with saved 5, a server id of 6
                            // downloads and 5 does not.
                            Log.d(TAG, "getMcVersion:" + latestVersion.getFileName() + ",Url:" + latestVersion.getUrl());
                            // 检查是否有更新版本
                            if (latestVersion.getId() > lastVersion) {
                                // The target is <external
                                // storage>/LanlaLin/Download/<fileName>.zip; for example, fileName
                                // "v2" gives LanlaLin/Download/v2.zip.
                                File target = resolveInStorage("LanlaLin/Download", latestVersion.getFileName());
                                // A null target means the name resolved outside the Download
                                // folder, for example through "../", so the download is skipped.
                                if (target == null) {
                                    Log.e(TAG, "invalid file name:" + latestVersion.getFileName());
                                    return;
                                }
                                // 创建下载任务
                                DownloadTask downloadTask = new DownloadTask(App.getContext(), latestVersion.getUrl(), 0, target.getPath());
                                // 在线程池中执行下载
                                downloadTask.executeOnExecutor(App.executorService, latestVersion.getUrl());
                            }
                        }
                    }
                }).executeOnExecutor(App.executorService);
            }
        }
    }

    /**
     * 下载最新版本
     * 直接从服务器获取最新版本并下载
     * 与上面的方法不同：
     * 1. 不检查ABI条件
     * 2. 不比较版本号
     * 3. 直接进行下载
     */
    public static void downloadLatestVersion() {
        // This list load runs through execute() rather than App.executorService. Any non-empty
        // list downloads its first entry, whatever version is saved locally.
        new LoadMcVersion(App.getContext(), true, new DataPoster() {
            @Override
            public void postData(Object data) {
                // Same unchecked cast as in downloadUpdateIfNewer; a non-List value throws
                // ClassCastException.
                handleVersionList((List<McVersion>) data);
            }

            private void handleVersionList(List<McVersion> mcVersions) {
                if (mcVersions != null && mcVersions.size() > 0) {
                    // 获取最新版本
                    latestVersion = mcVersions.get(0);
                    Log.d(TAG, "getMcVersion:" + latestVersion.getFileName() + ",Url:" + latestVersion.getUrl());
                    // Same target folder and escape check as downloadUpdateIfNewer.
                    File target = resolveInStorage("LanlaLin/Download", latestVersion.getFileName());
                    if (target == null) {
                        Log.e(TAG, "invalid file name:" + latestVersion.getFileName());
                        return;
                    }
                    // 创建下载任务
                    DownloadTask downloadTask = new DownloadTask(App.getContext(), latestVersion.getUrl(), 0, target.getPath());
                    // 在线程池中执行下载
                    downloadTask.executeOnExecutor(App.executorService, latestVersion.getUrl());
                }
            }
        }).execute();
    }

    /**
     * 保存版本路径
     * 保存版本号和版本文件路径到本地
     */
    public static void saveVersionPath() {
        // latestVersion is set only by the two download methods, so this does nothing until one of
        // them has received a list in this process.
        if (latestVersion != null) {
            // The saved path points into LanlaLin/McVersion, not the Download folder the archive
            // was written to. The id is converted through a string with Integer.parseInt, so an id
            // outside the int range throws NumberFormatException.
            File target = resolveInStorage("LanlaLin/McVersion", latestVersion.getFileName());
            if (target == null) {
                Log.e(TAG, "invalid file name:" + latestVersion.getFileName());
                return;
            }
            // 保存版本号
            LocalDataCache.getInstance().saveGameVersion(Integer.parseInt(latestVersion.getId() + ""));
            // 保存版本文件路径
            LocalDataCache.getInstance().saveDefaultString("versionPath", target.getPath());
        }
    }

    /**
     * 在外部存储的指定目录下生成 fileName + ".zip" 文件，
     * 结果不在该目录内时返回null
     */
    private static File resolveInStorage(String subDir, String fileName) {
        // Relative to the root of external storage.
        File base = new File(Environment.getExternalStorageDirectory(), subDir);
        File target = new File(base, fileName + ".zip");
        try {
            // Canonical paths resolve "." and ".." segments, so "../x" ends up in the parent
            // folder and fails the check. The trailing separator makes the prefix test stop at a
            // folder boundary, so a base of LanlaLin/Download/ does not match
            // LanlaLin/DownloadX/a.zip.
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target;
            }
        } catch (IOException e) {
            // An IOException during canonicalization also yields null, so callers skip the file.
            e.printStackTrace();
        }
        return null;
    }
}
