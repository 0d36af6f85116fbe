/*
 * Static helpers used across the app: toasts, device identity, time-based staleness checks against
 * LocalDataCache, preference writes, file and bitmap I/O, Gson JSON conversion, dp/px conversion,
 * text filters for names and titles, and cropped banner loading through Universal Image Loader.
 * The class keeps no fields, so calls share nothing except the external stores they touch, such as
 * default SharedPreferences, LocalDataCache, the clipboard and external storage. Many helpers read
 * resources through App.getInstance(), so the application object must exist before they run.
 * Several short methods only forward to another helper here under a second name.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.enums.TribeRole;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class GeneralUtils {

    /**
     * Shifts bit 25 down to position 0 and masks it, e.g. flag = 1L << 25 (33554432) gives true,
     * while 1L << 24 gives false.
     */
    public static boolean isFlagBit25Set(long flag) {
        return (flag >> 25 & 1) == 1;
    }

    public static void showToastResId(Context context, int resId) {
        Toast toast =  Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Halving the default vertical offset places the toast nearer the bottom edge than usual.
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset() / 2);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        Toast toast =  Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, toast.getYOffset() / 2);
        toast.show();
    }


    /**
     * Returns the telephony device id, or the secure Android id when the phone reports none (no
     * telephony hardware, for example); exceptions from getDeviceId are not caught here, which is
     * what getImei adds.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = tm.getDeviceId();

        if (tmDevice == null) {
            tmDevice = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return tmDevice;
    }

    public static String getCurrentDate() {
        // Uses the default time zone; Locale.CHINA only fixes how the digits are formatted, e.g.
        // "2024-03-07" style output.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return format.format(new Date());
    }

    /**
     * A missing key reads as 0, so it is always stale; Math.abs makes a stored time far in the
     * future count too. Example: stored 10:00, now 11:30 gives 5,400,000 ms, more than 3,600,000,
     * so true.
     */
    public static boolean isStaleOneHour(String key) {
        long futureTimeStamp = LocalDataCache.getInstance().getDefaultLong(key, 0l);

        return Math.abs(System.currentTimeMillis() - futureTimeStamp) > 1000 * 3600;
    }

    /**
     * Same check as isStaleOneHour with a caller-chosen period in milliseconds.
     */
    public static boolean isStaleFor(String key, long periodInMs) {
        long futureTimeStamp = LocalDataCache.getInstance().getDefaultLong(key, 0l);

        return Math.abs(System.currentTimeMillis() - futureTimeStamp) > periodInMs;
    }

    /**
     * The alphabet leaves out 'l' and 'I', giving 60 characters; each position is drawn
     * independently, and len 0 or negative yields an empty string.
     */
    public static String randomAlphaNumeric(int len) {
        Random random = new Random();

        StringBuffer sb = new StringBuffer();
        String str = "abcdefghijkmnopqrstuvwxyz0123456789ABCDEFGHJKLMNOPQRSTUVWXYZ";
        int range = str.length();
        for(int i=0; i<len; i++){
            sb.append(str.charAt(random.nextInt(range)));
        }
        return sb.toString();
    }

    public static boolean isPackageInstalled(Context context, String packagename) {

        // Null or empty names are rejected before asking the package manager.
        if(packagename == null || "".equals(packagename)){
            return false;
        }

        if (packagename.equals("com.android.vending")) {
        }

        try {
            // GET_UNINSTALLED_PACKAGES also finds apps uninstalled but with data kept;
            // NameNotFoundException is the only "not installed" signal.
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Subtracts the birth year from the current year, then takes one off when the current month
     * (Calendar.MONTH) is before month, or the same month with the current day before day; when
     * the years match no adjustment is made. The number is followed by the ageUnits string.
     */
    public static String getAgeText(Context context, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        int age = calendar.get(Calendar.YEAR) - year;
        if(age != 0) {
            if(calendar.get(Calendar.MONTH) < month) {
                age--;
            } else if (calendar.get(Calendar.MONTH) == month) {
                if(calendar.get(Calendar.DAY_OF_MONTH) < day) {
                    age --;
                }
            }
        }
        return age + context.getString(R.string.ageUnits);
    }

    /**
     * Needs exactly three numeric parts; any other count falls back to an age of 0.
     */
    public static String getAgeTextFromDate(Context context, String date) {
        List<Integer> dateList = parseDateParts(date);

        if (dateList.size() == 3) {
            return getAgeText(context, dateList.get(0), dateList.get(1), dateList.get(2));
        } else {
            return "0" + context.getString(R.string.ageUnits);
        }
    }

    /**
     * Splits on '-' only for strings longer than 4 characters, e.g. "1990-05-20" gives [1990, 5,
     * 20] and "1990" gives an empty list; a non-numeric part throws NumberFormatException from
     * Integer.valueOf.
     */
    public static List<Integer> parseDateParts(String date) {
        List<Integer> dateList = new ArrayList<>();
        if (date != null && date.length() > 4) {
            String[] dateStrs = date.split("-");
            for (String s : dateStrs) {
                dateList.add(Integer.valueOf(s));
            }
        }
        return dateList;
    }

    /**
     * Reads default SharedPreferences; an absent key yields false.
     */
    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, false);
    }

    public static boolean putStringPref(Context context, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        // commit writes synchronously and its result is returned so callers can see whether the
        // write reached storage.
        return edit.commit();
    }

    public static boolean putLongPref(Context context, String key, long value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static String formatFileSize(Context context, Long size) {
        // Negative sizes (for example an unknown length) render as an empty string; otherwise the
        // platform formatter produces a localized text such as "1.5 MB".
        return size >= 0 ? android.text.format.Formatter.formatFileSize(context, size) : "";
    }

    public static long crc32Of(String text) {
        CRC32 crc32 = new CRC32();
        // getBytes uses the platform default charset, so the checksum of non-ASCII text follows
        // that charset.
        crc32.update(text.getBytes());
        return crc32.getValue();
    }

    /**
     * Asks ActivityManager to kill background processes of three fixed packages; any failure, such
     * as a missing kill permission, is only logged.
     */
    public static void killMinecraftProcesses() {
        try {
            ActivityManager am = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses("com.mojang.minecraftpe");
            am.killBackgroundProcesses("com.duowan.mcbox.mconline");
            am.killBackgroundProcesses("com.huluxia.mctool");
        } catch (Exception e) {
            Log.e("Kill mc", "失败" + e.toString());
        }
    }

    /**
     * Deletes depth-first so a directory is empty before its own delete; the first failed child
     * stops the walk and returns false, leaving the rest in place. A plain file is simply deleted.
     */
    public static boolean deleteRecursively(File dir) {
        boolean success = false;
        if (dir.isDirectory()) {
            String[] children = dir.list();

            for(int i = 0; i < children.length; ++i) {
                success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        success = dir.delete();
        return success;
    }

    /**
     * True for any listed ASCII or full-width punctuation, any character in the CJK ideograph
     * range U+4E00 to U+9FA5, or the exact text "PVP" in any case. Example: "my room" fails on the
     * space, "pvp" fails, "Room1" passes.
     */
    public static boolean containsForbiddenChars(String text) {
        boolean contains = false;
        String[] forbiddens = {" ", ",", ".", "/", "?", "<", ">", "'", "\"", ";", ":", "：", "，", "。", "／",
                "？", "》", "《", "‘", "“", "”", "；", "`", "~", "!", "@", "#", "$", "%", "^", "&", "*",
                "(", ")", "-", "_", "+", "=", "｀", "～", "！", "@", "＃", "$","％", "……", "&", "＊",
                "（", "）", "——", "－", "＋", "＝"};
        for (int i = 0; i < forbiddens.length; i++) {
            if (text.contains(forbiddens[i])) {
                contains = true;
                break;
            }
        }
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        if (p.matcher(text).find() || text.equalsIgnoreCase("PVP")) {
            contains = true;
        }
        return contains;
    }


    public static String replaceText(String rawString, String src, String replace) {
        return rawString.replace(src, replace);
    }

    /**
     * Replaces every literal occurrence of serverAddr with its URL-encoded form, e.g. "host:1234"
     * becomes "host%3A1234"; UTF-8 is a charset every Java platform must support, so the catch
     * only keeps the compiler satisfied.
     */
    public static String replaceWithUrlEncoded(String text, String serverAddr) {
        String ret = text;
        try {
            ret = replaceText(ret, serverAddr, URLEncoder.encode(serverAddr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Zero or negative inputs give "0%", count above total is capped at "100%", and otherwise the
     * ratio is truncated, e.g. 3 of 8 is 37.5, shown as "37%".
     */
    public static String getPercentString(long count, long total) {
        int result = 0;
        if (count > 0 && total > 0) {
            if (count > total) {
                result = 100;
            } else {
                result = (int) (((double) count / total * 100));
            }
        }

        StringBuilder sb = new StringBuilder(16);
        sb.append(result).append("%");

        return sb.toString();
    }

    /**
     * Integer form of getPercentString with the same rules, e.g. 3 of 8 gives 37.
     */
    public static int getPercentInt(long count, long total) {
        if (count > 0 && total > 0) {
            if (count > total) {
                return 100;
            } else {
                return (int) (((double)count / total * 100));
            }
        } else {
            return 0;
        }
    }

    /**
     * From 10000 up, divides by 10000 and rounds half-up to two decimals before appending the
     * ten-thousand unit, e.g. 12345 gives "1.23万" and 15000 gives "1.5万" because doubleValue drops
     * trailing zeros.
     */
    public static String formatCount(Long count) {
        String result;
        if (count >= 10000) {
            BigDecimal bigDecimal = new BigDecimal(count / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bigDecimal.doubleValue() + "万";
        } else {
            result = String.valueOf(count);
        }
        return result;
    }

    /**
     * Two sentinel paths only switch skins on or off; any other file switches skins on and stores
     * its absolute path. The context is handed to Utils before either getPrefs call, and both
     * editors are applied asynchronously at the end.
     */
    public static void setSkinPreference(File file, Context context) {
        net.zhuoweizhang.mcpelauncher.Utils.setContext(context);
        SharedPreferences prefs = net.zhuoweizhang.mcpelauncher.Utils.getPrefs(0);
        SharedPreferences.Editor editor = prefs.edit();
        SharedPreferences config = net.zhuoweizhang.mcpelauncher.Utils.getPrefs(1);
        SharedPreferences.Editor configEditor = config.edit();
        if (file.getAbsolutePath().equalsIgnoreCase(new File("/just/enable/skins").getAbsolutePath())) {
            editor.putBoolean("zz_skin_enable", true);
        } else if (file.getAbsolutePath().equalsIgnoreCase(new File("/just/disable/skins").getAbsolutePath())) {
            editor.putBoolean("zz_skin_enable", false);
        } else {
            editor.putBoolean("zz_skin_enable", true);
            configEditor.putString("player_skin", file.getAbsolutePath());
        }
        editor.apply();
        configEditor.apply();
    }

    /**
     * Selects the custom skin type, then copies the file to Custom.png under the external games
     * directory, creating the directory and removing an old copy first; a copy failure is only
     * printed, leaving the option already set.
     */
    public static void setCustomSkin(File file) {
        MCOption.getInstance().setSkinTypeFull("Standard_Custom");
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
        File dest = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/Custom.png");

        try {
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }

            if (dest.exists()) {
                dest.delete();
            }

           FileUtil.copyFile(file, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static <T> String toJson(T entity) {
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    /**
     * Parse errors and a null result (for example null json) both come back as an empty list, so
     * callers can iterate without checks.
     */
    public static List fromJsonList(String json, Type type) {
        List<?> list = null;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Unlike fromJsonList, parse errors propagate to the caller.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static boolean isTwitterInstalled(Context context) {
        boolean appInstalled = false;

        PackageManager packageManager = context.getPackageManager();

        try {
            // The result depends on the string form of the returned PackageInfo; a missing package
            // is caught and leaves false, while any other exception returns true.
            appInstalled = !packageManager.getPackageInfo("com.twitter.android", 0).toString().equals("com.twitter.android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return true;
        }

        return appInstalled;

    }

    /**
     * Divides by display density and rounds by adding 0.5 before truncation, e.g. 75 px at density
     * 2.0 gives 37.5 + 0.5, so 38.
     */
    public static int pxToDp(float valuePx) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (valuePx / scale + 0.5f);
    }

    public static int pxToDpWithContext(Context context, float pxValue) {
        return dpToPx(pxValue);
    }

    /**
     * Multiplies by density and rounds, e.g. 10 dp at density 3.0 gives 30.5, truncated to 30.
     */
    public static int dpToPx(float dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font scale, and the application's metrics
        // rather than the given context's.
        final float scale = App.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's own status_bar_height dimension; below KitKat or when the id is
        // missing the height stays 0.
        int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = App.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getTopBarHeight() {
        // Tab bar height plus status bar height, in pixels.
        return App.getInstance().getResources().getDimensionPixelOffset(R.dimen.gameModeTabHeight) + getStatusBarHeight();
    }

    /**
     * Returns false for null input or when any exception is caught during matching.
     */
    public static boolean containsBannedWord(String input){

        boolean periodContainsBannedWords = false;

        if(input != null) {
            try {

                //Input containing any of the following words counts as banned
                String[] bannedWords = new String[] {
                        "sexual", "anal", "analsex", "ass", "arse", "bitch", "blowjob", "bonk", "boobs", "bukkake",
                        "bum", "bust", "butt", "carnel", "clit", "clitoris", "cock", "cornhole", "deep_throat", "dick",
                        "dirty", "fuck", "gangbang", "gay", "groupsex", "homosexual", "kinky", "lust", "masturbate",
                        "nipple", "nude", "orgasm", "penis", "pimp", "piss", "pee", "porn", "rape", "shit", "slave",
                        "sodom", "softcore", "sperm", "thong", "titfuck", "titty fuck", "tit wank", "vagina", "virgin",
                        "wank", "whore", "Porn", "Porno", "Sex", "makelove", "dolove", "콘도 미꼬요", "에섹스", "시발자동차", "애니콜", "시팔",
                        "알몸", "섹스", "6974", "야동", "걸래녀", "사카시", "콘돔", "색정", "성욕", "교배", " 성두립", " ㅅㅅ", "섹스", " 보지"
                };

                // Spaces are stripped and punctuation removed by the regex before matching, so
                // "p.o r n" is reduced to "porn".
                String twentyFourTruncatedPeriodTitle = input.replaceAll(" ", "");
                //filter special characters
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&;*（）——+|{}【】‘；：”“’。，、？|-]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(twentyFourTruncatedPeriodTitle);
                String twentyFourTruncatedPeriodTitleNoSpecialChars = m.replaceAll("");
                // Matching is a lowercase substring test, so a longer word that contains a listed
                // one also counts, e.g. "classic" contains "ass".
                for (String bannedWord : bannedWords) {
                    if (twentyFourTruncatedPeriodTitleNoSpecialChars.toLowerCase().contains(bannedWord.toLowerCase())) {
                        periodContainsBannedWords = true;
                        break;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }


        return periodContainsBannedWords;
    }

    /**
     * The locale as "language_country" (en_US).
     */
    public static String getLocaleName() {
        return getLocaleString();
    }

    /**
     * The app locale's language code (en).
     */
    public static String getLanguage() {
        return App.getInstance().getResources().getConfiguration().locale.getLanguage();
    }

    public static String getLanguageCode() {
        return getLanguage();
    }

    /**
     * The device id (the secure Android id when the phone has none).
     */
    public static String getImei(Context context) {
        try {
            return getDeviceId2(context);
        } catch (Exception e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Uses the given context's density, where dpToPx(float) uses the application's.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static String randomString(int length) {
        return randomAlphaNumeric(length);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(text, context);
    }

    public static void saveBitmap(Bitmap bitmap, String filePath) {
        saveBitmapAsJpeg(bitmap, filePath);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * Joins language and country with an underscore, e.g. "en_US"; an empty country yields a
     * trailing "_".
     */
    public static String getLocaleString(){
        Locale locale = App.getInstance().getResources().getConfiguration().locale;
        return String.format("%s_%s", locale.getLanguage(), locale.getCountry());
    }

    public static String getLanguageCode(String input) {

        // Null or underscore-free input falls back to "en_US", so getLanguageCode returns "en" and
        // getCountryCode returns "US".
        input = input == null || !input.contains("_") ? "en_US" : input;

        return input.split("_")[0];
    }

    public static String getCountryCode(String input) {

        input = input == null || !input.contains("_") ? "en_US" : input;

        return input.split("_")[1];
    }

    public static String getDefaultAvatarUri(Context context) {
        String uriPath = "android.resource://"
                + context.getResources().getResourcePackageName(R.drawable.head_df) + '/'
                + context.getResources().getResourceTypeName(R.drawable.head_df) + '/'
                + context.getResources().getResourceEntryName(R.drawable.head_df)
                + ".png";
        return uriPath;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency needs
        // ARGB_8888 at 4 bytes to keep alpha.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set to the intrinsic size, or draw would paint into whatever bounds the
        // drawable already had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static void saveBitmapAsJpeg(Bitmap bitmap,String filePath){

        File file = new File(filePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            // JPEG has no alpha channel and quality 100 keeps the most detail; failures are only
            // printed, so callers get no error signal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static TribeRole tribeRoleFromCode(int code) {
        // Codes that match none of the three constants map to MEMBER.
        TribeRole result = TribeRole.MEMBER;

        switch (code) {
            case IntConstant.TRIBE_CHIEF:
                result = TribeRole.CHIEF;
                break;
            case IntConstant.TRIBE_ELDERS:
                result = TribeRole.ELDERS;
                break;
            case IntConstant.TRIBE_CREATOR:
                result = TribeRole.CREATOR;
                break;
        }
        return result;
    }

    public static void copyToClipboard(String userId, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard text, then always shows the copy_user_id toast.
        clipboardManager.setText(userId);
        showToast(context, context.getString(R.string.copy_user_id));
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); // hide keyboard
    }

    public static boolean hasSurrogatePairs(String text) {
        // A Java regex treats each surrogate pair here as one code point, so the class covers
        // U+10000 to U+10FFFF plus lone surrogates; an emoji such as U+1F600 matches.
        Pattern p = Pattern.compile("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]");
        Matcher m = p.matcher(text);
        return m.find();
    }

    public static void hideKeyboardFromActivity(Context context) {
        // Precondition: the context must be an Activity; the focused view supplies the window
        // token and nothing happens without one.
        Activity activity = (Activity)context;
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void openUriInBrowser(String url, Context context) {
        try {
            // Any start failure, such as no app able to handle the URI, shows the
            // enter_tribe_failure toast instead.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getText(R.string.enter_tribe_failure), Toast.LENGTH_LONG).show();
        }
    }

    public static void loadTopBanner(final ImageView topBarImg, String url) {
        // Requests a 720x510 target; only completion is handled, so a failed or cancelled load
        // leaves the view unchanged.
        ImageLoader.getInstance().loadImage(url, new ImageSize(720, 510), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Crops a 640x288 region starting at (40, 134), so the decoded bitmap must be at
                // least 680 wide and 422 high or createBitmap throws.
                Bitmap resizedBmp = Bitmap.createBitmap(bitmap, 40, 134, 640, 288);
                topBarImg.setImageBitmap(resizedBmp);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public static void loadBanner(final ImageView bannerImg, String url) {
        // Requests a 650x700 target; only completion is handled.
        ImageLoader.getInstance().loadImage(url, new ImageSize(650, 700), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Keeps the top 650x160 strip, so the decoded bitmap must be at least that large.
                Bitmap resizedBmp = Bitmap.createBitmap(bitmap, 0, 0, 650, 160);
                bannerImg.setImageBitmap(resizedBmp);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public static PropsItem findPropsById(String id) {
        // A new PropsManage is created on every lookup.
        return PropsManage.newInstance().findById(id);
    }

    /**
     * Registers a receiver for broadcasts from this app only: from Android 13 a context-registered
     * receiver must declare its export state, and RECEIVER_NOT_EXPORTED keeps other apps out.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
