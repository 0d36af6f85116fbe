/*
 * Static helpers for toasts and dialogs, package queries, launching or installing apps, random
 * values, and preparing the game. Init must run first, since several helpers read the stored
 * mContext. EnterMcpe writes the auto-load and name options through MCOption, then broadcasts
 * emStart_MC. setJoinTime and getJoinTime share the joinTime preferences to compute the remaining
 * wait after a join.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.dramevo.minecraft.mceditor.MapManager;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.MobileServerDescDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.mcfloat.FloatManager;
import com.evdatra.peonlinebox.mcmultiplayer.view.CustomDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CommonHelper {

    /**
     * Stored by Init and read by dialogTips, EnterMcpe, StartPMMcpe, IsMcpeLaunch, getMcpeVersion
     * and the update listener; EnterMcpe also casts it to Activity.
     */
    static Context mContext;
    public static FloatManager floatManager = null;

    public static void Init(Context context) {
        mContext = context;
    }

    public static void display(Context context, String text) {
        Toast tst = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Anchors the toast at the bottom with half of its default vertical offset, so it sits
        // lower than a plain toast.
        tst.setGravity(Gravity.BOTTOM, 0, tst.getYOffset() / 2);
        tst.show();
    }

    public static String getUID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static void dialogTips(String tips) {
        // Built on the stored context rather than a parameter; the OK button has no listener, so
        // pressing it only dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage(tips)
                .setPositiveButton("确定", null).show();
    }

    public static void display(Context context, int resId) {
        Toast tst = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        tst.setGravity(Gravity.BOTTOM, 0, tst.getYOffset() / 2);
        tst.show();
    }

    public static boolean hasTelephonyFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; a
            // NameNotFoundException means the package is not present.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> getApkList(Context context) {
        List<String> appList = new ArrayList<String>();
        List<ApplicationInfo> installedAppList = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo app : installedAppList) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                appList.add(app.packageName);
        }

        return appList;
    }

    public static void uninstallApk(Context mContext, String packageName) {

    }

    public static void install(Context context, String filePath, int type) {
        File file = new File(filePath);
        // Returns silently for a missing, empty or non-regular file; a missing file also reports
        // length 0.
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return;
        }

        try {
            if (filePath.endsWith(".apk")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus .fileprovider; getUriForFile throws if no
                // provider with that authority covers the file, and the empty catch then swallows
                // it.
                i.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(i);
            }
        } catch (Exception e) {
        }
    }

    public static boolean startApp(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            // Starts the intent the package manager returns for the package's launcher entry; any
            // exception here also yields false.
            Intent i = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent getAppIntent(Context context, String packageName) {
        Intent intent = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            intent = pm.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {

        }
        return intent;
    }

    public static Intent getAppIntentWithFloatWindow(Context context, String packageName) {
        return getAppIntent(context, packageName);
    }

    public static void EnterMcpe() {
        if (!checkApkExist(mContext, "com.mojang.minecraftpe")) {
            // The dialog is attached to the R.id.dialog container of the stored context, which
            // must be an Activity.
            CustomDialog.newInstance()
                    .NotMcPE(mContext, (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog));
        }
        // For a host, auto-load is written as 1 before the current map is moved first; if that
        // throws, a toast reports the parse error and the method returns without broadcasting,
        // leaving auto-load at 1.
        if (Room.newInstance().IsHost()) {
            MCOption.getInstance().SetAutoLoadLevel(true);
            try {
                MapManager.getInstance().getCurrentMap().SetMapInFirst();
            } catch (Exception e) {
                display(mContext, mContext.getString(R.string.other_map_parse_error));
                return;
            }
        } else {
            MCOption.getInstance().SetAutoLoadLevel(false);
        }

        // Each MCOption setter reloads and rewrites the whole options file, so this later write
        // keeps the auto-load value set above.
        MCOption.getInstance().setName(AccountCenter.NewInstance().getmNickName());

        Intent intent = new Intent(BroadCastType.emStart_MC);

        mContext.sendBroadcast(intent);
    }

    public static void StartPMMcpe() {
        startApp(mContext, "com.mojang.minecraftpe");
    }

    public static void EnterMcpeWithFloatWindow() {
        EnterMcpe();
    }

    public static boolean IsMcpeLaunch() {
        boolean bRet = false;
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        PackageManager pm = mContext.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo ra : run) {
            if (ra.processName.equals("com.mojang.minecraftpe")) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    public static int doubleSize(int size) {
        try {
            // Math.random gives a value in [0,1), so ram is 1 to 100 and size 5 becomes 501 to
            // 600; from 21474836 up the result can overflow int.
            int ram = (int) (Math.random() * 100 + 1);
            size = size * 100 + ram;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 根据类名启动Activity
     */
    public static void startActivityByClassName(Context mContext, String activityClassName,
                                                String paramTitle, String paramValue) {
        Intent intent = new Intent();
        // setClassName uses this context's package, so activityClassName must be the full class
        // name of an activity in this app, or startActivity throws.
        intent.setClassName(mContext, activityClassName);
        intent.putExtra("paramTitle", paramTitle);
        intent.putExtra("paramValue", paramValue);
        mContext.startActivity(intent);
    }

    public static int[] ramdomCount(int end, int count) {
        // Draws from 0 to end-1 and rejects repeats until count distinct values fill the array;
        // e.g. end 10 and count 3 might give 7, 2, 9. A negative count throws here, before the
        // try.
        int[] result = new int[count];
        try {
            int randomInt;
            Set<Integer> integerSet = new HashSet<Integer>();
            Random random = new Random();
            int index = 0;
            // count must not exceed end or the loop never finishes; an end of 0 or less makes
            // nextInt throw, which is caught and leaves zeros; count 0 still draws once and the
            // write to the empty array is caught.
            do {
                randomInt = random.nextInt(end);
                if (!integerSet.contains(randomInt)) {
                    integerSet.add(randomInt);
                    result[index] = randomInt;
                    index++;
                }
            } while (index <= count - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从assets目录中读取文件, 类型为Bitmap类型的图片
     *
     * @param mContext 引用的Context
     * @param fileName 文件名称
     * @return 返回的Bitmap对象
     */
    public static Bitmap getImageFromAssetsFile(Context mContext, String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public static String getMcpeVersion() {
        // Returns the installed game's versionName through the stored context, or 0.0.0 when it is
        // not installed; MCPEVersion.getVersion instead takes a context and falls back to 0.10.5.
        try {
            PackageInfo mcPkgInfo =
                    mContext.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            return mcPkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "0.0.0";
    }

    /**
     * 根据指定长度生成字母和数字的随机组合字符串
     */
    public static String getRandomString(int length) {
        String base = "abcdefghijkmnopqrstuvwxyz0123456789ABCDEFGHJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            //产生0-59的数字
            int number = random.nextInt(base.length());
            //将产生的数字通过length次承载到sb中
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static void updateDefault(final Context context, final boolean flag) {
        // Checks for updates over any network, not only Wi-Fi, and lets the agent show its own
        // prompt when an update exists.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(context);  //手动更新
        UmengUpdateAgent.setUpdateAutoPopup(true);

        // Only adds a toast when no update is found and flag is true; it uses the stored context,
        // not the context parameter.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                if (updateInfo == null || !updateInfo.hasUpdate) {
                    if (flag)
                        display(mContext, mContext.getString(R.string.other_is_new_version));
                }
            }
        });

    }

    public static String getLastTime(Context context) {
        String lastTime = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);

        return lastTime;
    }

    public static void setJoinTime(Context context) {
        // Records the join moment under key time in the private joinTime preferences; commit
        // writes synchronously, so getJoinTime sees it at once.
        SharedPreferences pref = context.getSharedPreferences("joinTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }

    public static Long getJoinTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("joinTime", Context.MODE_PRIVATE);

        // Returns the milliseconds left before another join is allowed, using joinTimeConfig
        // (default 3 minutes) from the same preferences.
        Long joinTimeConfig = pref.getLong("joinTimeConfig", 3 * 60 * 1000);
        Long saveTime = pref.getLong("saveTime", 0);
        Long oldTime = pref.getLong("time", 0);
        Long nowTime = System.currentTimeMillis();
        // When saveTime is over 36 minutes old, MobileServerDescDbManage.getJoinTime is called;
        // the values already read above still decide this call's result.
        if (nowTime - saveTime > 36 * 60 * 1000) {//36分钟更新一次
            MobileServerDescDbManage.NewInstance().getJoinTime(context);
        }
        // E.g. config 180000 and a join 60000 ms ago returns 120000; at 180000 ms or later, or
        // with no stored time, 0 is returned.
        if (nowTime - oldTime > joinTimeConfig) {
            return 0l;
        } else {

            return joinTimeConfig - (nowTime - oldTime);
        }
    }
}
