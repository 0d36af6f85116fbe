/*
 * Wraps one shared Context to read and write app state across several SharedPreferences files.
 * Login JSON and an account status flag go in "userInfo", and visitor JSON in "visitorInfo". Map
 * and skin descriptors go in "mapInfo" and "skinInfo", tool descriptors in a caller-named file,
 * and generic keys plus notice and poster JSON in the default preferences. The login and visitor
 * loaders parse stored JSON with Gson and push the result into AccountCenter or VisitorCenter
 * rather than returning it, falling back to null. putUserInfo sets the account status to 1, and
 * the visitor checks treat the default 0 as visitor.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.visitor.data.VisitorCenter;

public class SharedUtil {
    /**
     * Once created, it is kept for the process lifetime together with whatever context was first
     * passed in.
     */
    private static SharedUtil me = null;

    private Context mContext;

    /**
     * Lazily creates the instance on the first call; the ctx of later calls is ignored, so the
     * first caller decides which context every method uses.
     */
    public static SharedUtil NewInstance(Context ctx) {
        if (me == null) {
            me = new SharedUtil(ctx);
        }
        return me;
    }

    private SharedUtil(Context ctx) {
        mContext = ctx;
    }

    /**
     * Status 1 is committed by putAccountStatus with its own editor before the info string is
     * committed, so if the second commit fails the file holds status 1 with the previous info;
     * mode 0 is Context.MODE_PRIVATE.
     */
    public boolean putUserInfo(String userInfo) {
        SharedPreferences userPref = mContext.getSharedPreferences("userInfo", 0);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString("info", userInfo);
        putAccountStatus(1);
        return editor.commit();
    }

    /**
     * The result is delivered through AccountCenter.setObject, not returned; a missing entry or
     * any exception from Gson sets it to null, and only the exception path is logged.
     */
    public void getUserInfo() {
        String userInfo;
        SharedPreferences userPref = mContext.getSharedPreferences("userInfo", 0);
        userInfo = userPref.getString("info", null);
        if (userInfo != null) {
            try {
                Gson gson = new Gson();
                AccountCenter accountCenter = gson.fromJson(userInfo, new TypeToken<AccountCenter>() {
                }.getType());
                AccountCenter.setObject(accountCenter);
            } catch (Exception e) {
                AccountCenter.setObject(null);
                Log.e("loadUserInfo", e.toString());
            }
        } else {
            AccountCenter.setObject(null);
        }

    }

    public boolean putVisitorInfo(String guestInfo) {
        SharedPreferences userPref = mContext.getSharedPreferences("visitorInfo", 0);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString("visitorInfoDetails", guestInfo);
        return editor.commit();
    }

    /**
     * Mirrors getUserInfo for VisitorCenter.setMe, but parse failures are not logged.
     */
    public void getVisitorInfo() {
        String userInfo;
        SharedPreferences userPref = mContext.getSharedPreferences("visitorInfo", 0);
        userInfo = userPref.getString("visitorInfoDetails", null);
        if (userInfo != null) {
            try {
                Gson gson = new Gson();
                VisitorCenter guestCenter = gson.fromJson(userInfo, new TypeToken<VisitorCenter>() {
                }.getType());
                VisitorCenter.setMe(guestCenter);
            } catch (Exception e) {
                VisitorCenter.setMe(null);
            }
        } else {
            VisitorCenter.setMe(null);
        }

    }

    /**
     * Status lives in the same "userInfo" file as the login JSON; within this class only
     * putUserInfo writes it, always with 1.
     */
    public boolean putAccountStatus(int status) {
        SharedPreferences userPref = mContext.getSharedPreferences("userInfo", 0);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putInt("accountStatus", status);
        return editor.commit();
    }

    public int getAccountStatus() {
        SharedPreferences userPref = mContext.getSharedPreferences("userInfo", 0);
        // An absent status reads as 0, which both visitor checks take to mean visitor.
        return userPref.getInt("accountStatus", 0);
    }

    /**
     * Maps the AccountCenter platform to display text: fixed string resources for facebook,
     * twitter and google, the stored "saveAccount" value for app, and "" for null, empty or
     * unrecognized platforms.
     */
    public String getAccount() {
        String account = "";
        String sourcePlatform = AccountCenter.NewInstance().getPlatform();
        if (sourcePlatform == null || sourcePlatform.isEmpty()) {
            return account;
        }

        switch (sourcePlatform) {
            case "facebook":
                account = mContext.getString(R.string.fb_account);
                break;
            case "twitter":
                account = mContext.getString(R.string.twitter_account);
                break;
            case "google":
                account = mContext.getString(R.string.gplus_account);
                break;
            case "app":
                // NewInstance hands back the existing singleton, which is this object, so the read
                // goes to the same default preferences.
                SharedUtil sharedUtil = SharedUtil.NewInstance(mContext);
                account = sharedUtil.getString("saveAccount", "");
                break;
            default:
                break;

        }
        return account;
    }

    //用于第一次判断用户是访客还是没有登陆
    public boolean firstJudgeUserIsVisitor() {
        // True only when both checks agree; e.g. not logged in with status 1 gives false, and
        // logged in with status 0 also gives false.
        if (!AccountCenter.isLogin() && getAccountStatus() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only status 0 counts as visitor; any other stored value, such as 1, means not a visitor,
     * regardless of AccountCenter.
     */
    public boolean judgeUserIsVisitor() {
        int state = getAccountStatus();
        if (state == 0) {
            return true;
        }
        return false;
    }

    public void putInt(String key, Integer val) {
        // val is unboxed, so null throws NullPointerException; the commit result is dropped.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(key, val).commit();
    }

    public int getInt(String key) {
        // Absent keys read as 0, the same as a stored 0.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(key, 0);
    }

    /**
     * 将数据String值类型存入到SharedPreference中
     */
    public boolean putString(String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 将数据long值类型存入到SharedPreference中
     *
     * @param key   键
     * @param value 值
     * @return 结果
     */
    public boolean putLong(String key, long value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 将数据boolean值类型存入到SharedPreference中
     *
     * @param key   键
     * @param value 值
     * @return 结果
     */
    public boolean putBoolean(String key, boolean value) {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = setSwitch.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 从SharedPreference中读取String值类型数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 结果
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(key, defaultValue);
    }

    /**
     * 从SharedPreference中读取String值类型数据，默认为空字符串
     *
     * @param key 键
     * @return 结果
     */
    public String getString(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(key, "");
    }

    /**
     * 从SharedPreference中读取long值类型数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 结果
     */
    public long getLong(String key, long defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getLong(key, defaultValue);
    }

    /**
     * 从SharedPreference中读取boolean值类型数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 结果
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences getSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        return getSwitch.getBoolean(key, defaultValue);
    }

    /**
     * 读取保存的地图id, name, size等信息
     */
    public WebMapItem getMapString() {
        SharedPreferences mapPref = mContext.getSharedPreferences("mapInfo", 0);
        WebMapItem mapItem = new WebMapItem();
        mapItem.setId(mapPref.getLong("id", -1));
        mapItem.setName(mapPref.getString("name", ""));
        mapItem.setSize(mapPref.getLong("size", 0));
        mapItem.setVersion(mapPref.getLong("version", 0));
        mapItem.setType(mapPref.getString("type", mContext.getString(R.string.other)));
        mapItem.setPicUrl1(mapPref.getString("picUrl", "nothing"));
        return mapItem;
    }

    /**
     * All six fields go through one editor and one commit, so they are written together; version
     * is stored for maps only, not for skins or tools.
     */
    public boolean putMapString(long id, String name, long size, String type, long version, String picUrl) {
        SharedPreferences mapPref = mContext.getSharedPreferences("mapInfo", 0);
        SharedPreferences.Editor editor = mapPref.edit();
        editor.putLong("id", id);
        editor.putString("name", name);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putLong("version", version);
        editor.putString("picUrl", picUrl);
        return editor.commit();
    }

    public int getSwitchVersion() {
        return 0;
    }

    public int getMcVersion() {
        // A stored id is returned only if McVerManage has a record for it marked as downloaded;
        // e.g. a stored 5 with no record or isDownLoad false yields 0, while the stored 5 stays in
        // place.
        SharedPreferences getVersion = PreferenceManager.getDefaultSharedPreferences(mContext);
        int version = getVersion.getInt("gameVersion", 0);
        if (version != 0) {
            McVersion mcVersion = McVerManage.getInstance(mContext).getMcVersionItem(version);
            if (mcVersion == null || !mcVersion.getIsDownLoad()) {
                version = 0;
            }
        }
        return version;
    }

    public boolean putMcVersion(int versionId) {
        SharedPreferences setSwitch = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = setSwitch.edit();
        editor.putInt("gameVersion", versionId);
        return editor.commit();
    }

    /**
     * A stored "versionPath" value wins regardless of id; only when that key is absent does the
     * database path for id come back, or the four-letter string "null" when there is no record or
     * no path.
     */
    public String getMcVersionPath(long id) {
        SharedPreferences getVersion = PreferenceManager.getDefaultSharedPreferences(mContext);
        McVersion mcVerItem = McVerManage.getInstance(mContext).getMcVersionItem(id);
        String path = null;
        if (mcVerItem != null) {
            path = mcVerItem.getFilePath();
        }
        if (path == null) {
            path = "null";
        }
        return getVersion.getString("versionPath", path);
    }

    public WebSkinItem getSkinString() {
        SharedPreferences mapPref = mContext.getSharedPreferences("skinInfo", 0);
        WebSkinItem skinItem = new WebSkinItem();
        skinItem.setId(mapPref.getLong("id", -1));
        skinItem.setName(mapPref.getString("name", ""));
        skinItem.setSize(mapPref.getLong("size", 0));
        skinItem.setType(mapPref.getString("type", mContext.getString(R.string.other)));
        skinItem.setPicUrl1(mapPref.getString("picUrl", "nothing"));
        return skinItem;
    }

    /**
     * Mirrors putMapString for the "skinInfo" file, minus the version field, in a single commit.
     */
    public boolean putSkinString(long id, String name, long size, String type, String picUrl) {
        SharedPreferences mapPref = mContext.getSharedPreferences("skinInfo", 0);
        SharedPreferences.Editor editor = mapPref.edit();
        editor.putLong("id", id);
        editor.putString("name", name);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putString("picUrl", picUrl);
        return editor.commit();
    }

    /**
     * 从指定名称的SharedPreference文件中读取工具信息
     */
    public WebMapItem getToolsString(String name) {
        SharedPreferences mapPref = mContext.getSharedPreferences(name, 0);
        WebMapItem mapItem = new WebMapItem();
        mapItem.setId(mapPref.getLong("id", -1));
        mapItem.setName(mapPref.getString("name", ""));
        mapItem.setSize(mapPref.getLong("size", 0));
        mapItem.setType(mapPref.getString("type", mContext.getString(R.string.other)));
        mapItem.setPicUrl1(mapPref.getString("picUrl", "nothing"));
        return mapItem;
    }

    /**
     * 将工具信息存入指定名称的SharedPreference文件中
     */
    public boolean putToolsString(String name, long id, String title, long size, String type, String picUrl) {
        SharedPreferences mapPref = mContext.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = mapPref.edit();
        editor.putLong("id", id);
        editor.putString("name", title);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putString("picUrl", picUrl);
        return editor.commit();
    }


    public int getCurrentMcVersion() {
        return 0;
    }

    public Notice getNotice() {
        // An absent entry or JSON that Gson rejects yields a fresh Notice instead of propagating
        // an exception.
        Notice notice;
        String info = PreferenceManager.getDefaultSharedPreferences(mContext).getString("NoticeInfo", null);
        if (info == null) {
            notice = new Notice();
        } else {
            try {
                Gson gson = new Gson();
                notice = gson.fromJson(info, Notice.class);
            } catch (Exception e) {
                notice = new Notice();
            }
        }
        return notice;
    }

    public void initNotice(Notice newNotice) {
        Notice oldNotice = getNotice();
        // Only a strictly later sendTime replaces the stored notice; e.g. stored 100 with new 100
        // is ignored, while 101 is stored. The broadcast follows the write so receivers calling
        // getNotice see the new notice.
        if(newNotice != null && newNotice.getSendTime() > oldNotice.getSendTime()){
            putString("NoticeInfo", new Gson().toJson(newNotice));
            Intent intent = new Intent();
            intent.setAction("noticeInfo");
            App.getContext().sendBroadcast(intent);
        }
    }

    /**
     * Reads "PosterInfo" from the default preferences with the same fallback as getNotice, so a
     * missing or unparsable entry gives a fresh Poster.
     */
    public Poster getPoster() {
        Poster poster;
        String info = PreferenceManager.getDefaultSharedPreferences(mContext).getString("PosterInfo", null);
        if (info == null) {
            poster = new Poster();
        } else {
            try {
                Gson gson = new Gson();
                poster = gson.fromJson(info, Poster.class);
            } catch (Exception e) {
                poster = new Poster();
            }
        }
        return poster;
    }
}
