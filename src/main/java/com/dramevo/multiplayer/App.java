/*
 * The six static accessors all return the same instance and give null until onCreate has run. The
 * two executor fields name one shared cached pool. Image options come in a cached and an uncached
 * form, both decoding to RGB_565 and honouring the EXIF orientation, and the cached form is the
 * loader's default.
 */
package com.dramevo.multiplayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.service.OnlineService;
import com.dramevo.multiplayer.util.UmengUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.lifecycle.ActivityTracker;
import app.lifecycle.CrashHandler;
import app.logic.ChatHelper;

/**
 * The application: holds the process-wide context and the shared background executor, and at
 * start installs the crash handler and the activity tracker, sets up analytics, the image loader
 * and the chat SDK, restores the saved account and, in the main process, starts the online
 * heartbeat service.
 */
public class App extends Application {
    /**
     * Set at the start of onCreate; every static accessor returns it, so a call made before then
     * gets null.
     */
    private static App instance;

    /**
     * Background executor for the app's AsyncTasks (executeOnExecutor).
     */
    public static final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * A second name for the same pool, not a second pool.
     */
    public static final ExecutorService executor = executorService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so code run by the later steps can already use the static
        // accessors.
        instance = this;
        CrashHandler.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        UmengUtil.init(this);
        // The cached options become the default, so display calls that pass no options of their
        // own cache in memory and on disk.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(buildCachedDisplayOptions())
                .build());
        GameType.NewInstance(this);
        AccountCenter.loadUserInfo(this);
        ChatHelper.initRongIM();
        // onCreate runs in every process of the app, so the service starts only where the process
        // name equals the package name. When the name cannot be found (null), equals is false and
        // the service is not started.
        if (getPackageName().equals(getCurrentProcessName(this))) {
            startService(new Intent(this, OnlineService.class));
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static App instance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context appContext() {
        return instance;
    }

    /**
     * Images kept in memory and on disk.
     */
    public static DisplayImageOptions buildCachedDisplayOptions() {
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory at the
        // cost of alpha and some colour depth.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Images loaded anew each time (avatars that change under the same URL).
     */
    public static DisplayImageOptions buildUncachedDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same as buildCachedDisplayOptions; each call builds a new options object.
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        return buildCachedDisplayOptions();
    }

    /**
     * Name of the process this code runs in (the package name for the main process), or null when
     * it cannot be found.
     */
    public static String getCurrentProcessName(Context context) {
        // Scans the running app processes for this pid; the result is null when the activity
        // manager or its process list is unavailable, or when no entry matches.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public String getCurProcessName(Context context) {
        return getCurrentProcessName(context);
    }
}
