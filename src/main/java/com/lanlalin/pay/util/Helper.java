/*
 * Static checks on ActivityManager and PackageManager: whether this app is backgrounded or
 * foregrounded, whether a package is installed or has a running task, the pid or name of a
 * process, and whether the screen is tablet sized. The methods keep no state and use the Context
 * only to reach system services. Five of the seven catch exceptions and answer false, 0 or null,
 * so callers cannot tell a failed lookup from a negative result.
 */
package com.lanlalin.pay.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public class Helper {
    public Helper() {
    }

    /**
     * Picks the first process whose name starts with the package name, so a secondary process can
     * match first. It returns true when that process is neither foreground nor visible, and false
     * when nothing matches.
     */
    public static boolean appIsBackgroundRunning(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            List appProcesses = activityManager.getRunningAppProcesses();
            if(appProcesses == null) {
                return false;
            } else {
                Iterator iterator = appProcesses.iterator();

                RunningAppProcessInfo appProcess;
                do {
                    if(!iterator.hasNext()) {
                        return false;
                    }

                    appProcess = (RunningAppProcessInfo)iterator.next();
                } while(!appProcess.processName.startsWith(context.getPackageName()));

                // 100 = foreground, 200 = visible
                return appProcess.importance != 100 && appProcess.importance != 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the top or base activity of any of up to 100 tasks belongs to appName; a null list
     * or activity throws and is caught as false.
     */
    public static boolean appIsRunning(Context context, String appName) {
        try {
            ActivityManager am = (ActivityManager)context.getSystemService("activity");
            List runningTasks = am.getRunningTasks(100);
            Iterator iterator = runningTasks.iterator();

            RunningTaskInfo runningTaskInfo;
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

                runningTaskInfo = (RunningTaskInfo)iterator.next();
            } while(!runningTaskInfo.topActivity.getPackageName().equals(appName) && !runningTaskInfo.baseActivity.getPackageName().equals(appName));

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty names return false without a lookup; otherwise only a successful lookup
     * returns true.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if(packageName != null && !"".equals(packageName)) {
            try {
                // 8192 = GET_UNINSTALLED_PACKAGES
                context.getPackageManager().getApplicationInfo(packageName, 8192);
                return true;
            } catch (NameNotFoundException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the pid of the first exact name match, or 0 when none matches or the list is null,
     * so 0 always means not found.
     */
    public static int checkProcessIsRunning(Context context, String processName) {
        try {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            List procList = activityManager.getRunningAppProcesses();
            Iterator iterator = procList.iterator();

            while(iterator.hasNext()) {
                RunningAppProcessInfo appProcess = (RunningAppProcessInfo)iterator.next();
                if(appProcess.processName.equals(processName)) {
                    return appProcess.pid;
                }
            }
        } catch (Exception e) {
            return 0;
        }

        return 0;
    }

    /**
     * Finds this process's name by matching Process.myPid against the running processes; null if
     * absent or on failure.
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
            Iterator iterator = mActivityManager.getRunningAppProcesses().iterator();

            while(iterator.hasNext()) {
                RunningAppProcessInfo appProcess = (RunningAppProcessInfo)iterator.next();
                if(appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    /**
     * Needs an exact package-name match with importance 100 alone, so a merely visible app or a
     * secondary process gives false. It has no try block, so a failing system call propagates.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");
        String packageName = context.getApplicationContext().getPackageName();
        List appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses == null) {
            return false;
        } else {
            Iterator iterator = appProcesses.iterator();

            RunningAppProcessInfo appProcess;
            do {
                if(!iterator.hasNext()) {
                    return false;
                }

                appProcess = (RunningAppProcessInfo)iterator.next();
            } while(!appProcess.processName.equals(packageName) || appProcess.importance != 100);

            return true;
        }
    }

    /**
     * Example: low four bits of 3 or 4 give true and 2 gives false; the mask drops the higher
     * layout flags.
     */
    public static boolean isTablet(Context context) {
        // screen size class LARGE or above
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }
}
