/*
 * Handles the case where the package checked by isAppX86 is x86 while the package checked by
 * isMCArm ships arm native libraries. isNeedDownloadX86MC combines those two checks with a stored
 * version number. checkUpdateMCSo and downloadMC fetch a version list through LoadMcVersion and
 * start a DownloadTask that writes a zip under external storage, and savePath then records the
 * version and path. The static info holds the first entry of the last list fetched and links the
 * download callbacks to savePath, so savePath does nothing until a fetch has delivered data.
 */
package com.dramevo.multiplayer.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.SharedUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MultiCPULogic {
    public static final String TAG="MultiCPULogic";
    /**
     * Written by the LoadMcVersion callbacks and read by savePath; it stays null until the first
     * non-empty list arrives.
     */
    public static McVersion info;

    public static Boolean isNeedDownloadX86MC(){

        // The stored version is reset to 0 whenever the x86/arm pairing does not hold, so a later
        // return to that pairing starts a fresh download check. Each check runs twice here, and
        // each run does its own package lookup.
        if(!isAppX86(App.getContext()) || !isMCArm(App.getContext())){
            SharedUtil.NewInstance(App.getContext()).putMcVersion(0);
        }

        int fakeVersion = SharedUtil.NewInstance(App.getContext()).getMcVersion();
        // App's abi is x86 & MC .so is arm . this could update
        if((isAppX86(App.getContext()))&&(isMCArm(App.getContext()))&&(fakeVersion == 0)) {

            return true;
        }
        return false;
    }

    /**
     * Returns false if the package is not installed. From Lollipop on it looks for arm in the
     * native library directory path; on older releases it uses a version-code threshold instead of
     * the path.
     */
    public static Boolean isMCArm(Context mContext) {
        try {
            PackageInfo mcPkgInfo = mContext.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            ApplicationInfo mcAppInfo = mcPkgInfo.applicationInfo;
            String MC_NATIVE_LIBRARY_DIR=mcAppInfo.nativeLibraryDir;
            Log.d(TAG, "MC librarydir:"+MC_NATIVE_LIBRARY_DIR+",underCode:"+(mcPkgInfo.versionCode < 780000000));
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                return MC_NATIVE_LIBRARY_DIR.contains("arm");

            }else{
                return mcPkgInfo.versionCode < 780000000;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing package yields false. On Lollipop and later, x86 means the package's native
     * library directory lacks arm. On older releases the device's Build.CPU_ABI is checked
     * instead, so the answer there reflects the device, not the install.
     */
    public static Boolean isAppX86(Context mContext){

        try {
            PackageInfo apPkgInfo = mContext.getPackageManager().getPackageInfo("com.evdatra.peonlinebox.mcmultiplayer", 0);
            ApplicationInfo appInfo = apPkgInfo.applicationInfo;
            String MC_NATIVE_LIBRARY_DIR=appInfo.nativeLibraryDir;

            // a version name containing "x" counts as x86
            if(apPkgInfo.versionName.contains("x")) {
                return true;
            }

            Log.d(TAG, "This App librarydir:"+MC_NATIVE_LIBRARY_DIR+",BulidABI:"+Build.CPU_ABI);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
               return !MC_NATIVE_LIBRARY_DIR.contains("arm");
            } else {
                return !Build.CPU_ABI.contains("arm");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Runs the update only when the stored version is 0, matching isNeedDownloadX86MC, which
     * returns true only when it is 0.
     */
    public static void checkUpdateMCSo() {

        if(isNeedDownloadX86MC()){
            final int fakeVersion = SharedUtil.NewInstance(App.getContext()).getMcVersion();

            if (fakeVersion == 0) {
                // The version list loads on the thread pool and the callback decides what happens;
                // nothing is returned to the caller.
                new LoadMcVersion(App.getContext(), false, new DataPoster<List<McVersion>>() {
                    @Override
                    public void postData(List<McVersion> data) {
                        if ((data != null) && data.size() > 0) {
                            info = data.get(0);
                            Log.d(TAG, "getMcVersion:" + info.getFileName() + ",Url:" + info.getUrl());

                            File target = resolveZipFile("LanlaLin/Download", info.getFileName());
                            // Since fakeVersion was just confirmed to be 0, this test is id > 0. A
                            // null target, from a file name that resolves outside the folder,
                            // skips the download.
                            if (info.getId() > fakeVersion && target != null) {

                                DownloadTask downloadTask=new DownloadTask(App.getContext(), info.getUrl(), 0,
                                        target.getPath());
                                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,info.getUrl());
                            }
                        }
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


    }

    /**
     * Unlike checkUpdateMCSo, no CPU check, stored version or id comparison gates this download:
     * any non-empty list with a file name that resolves starts it. The load runs through execute()
     * rather than the thread-pool executor.
     */
    public static void downloadMC() {
        new LoadMcVersion(App.getContext(), false, new DataPoster<List<McVersion>>() {
            @Override
            public void postData(List<McVersion> data) {
                if ((data != null) && data.size() > 0) {
                    info = data.get(0);
                    Log.d(TAG, "getMcVersion:" + info.getFileName() + ",Url:" + info.getUrl());


                    File target = resolveZipFile("LanlaLin/Download", info.getFileName());
                    if (target != null) {
                            DownloadTask downloadTask=new DownloadTask(App.getContext(), info.getUrl(), 0,
                                    target.getPath());
                            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,info.getUrl());
                    }

                }
            }
        }).execute();
    }

    /**
     * Stores the id as the new version, so a nonzero id makes the fakeVersion == 0 test in
     * isNeedDownloadX86MC fail. It also records the zip path, resolved under LanlaLin/McVersion
     * and not under the Download folder the downloads write to.
     */
    public static void savePath() {
        if(info!=null) {
            File target = resolveZipFile("LanlaLin/McVersion", info.getFileName());
            if (target != null) {
                SharedUtil.NewInstance(App.getContext()).putMcVersion(Integer.parseInt(""+info.getId()));
                SharedUtil.NewInstance(App.getContext()).putString("versionPath", target.getPath());
            }
       }
    }

    /**
     * Builds folder/fileName.zip under external storage and returns it only if its canonical path
     * stays inside the folder. A fileName such as ../x resolves outside and yields null, and so
     * does an IOException while resolving. Only the path is computed: no directory is created and
     * existence is not checked.
     */
    private static File resolveZipFile(String folder, String fileName) {
        File base = new File(Environment.getExternalStorageDirectory(), folder);
        File target = new File(base, fileName + ".zip");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
