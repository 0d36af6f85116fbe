/*
 * Keeps app state and cached server data in Android SharedPreferences and rebuilds it on request,
 * mostly as Gson JSON strings, each under a key in its own named preference file, with simple
 * values in the default preferences. One lazily created instance holds the context that most
 * methods use, while the gift and activity-saving methods open preferences through
 * App.appContext() instead. Most getters turn a missing or unparsable value into an empty object,
 * an empty collection or null, and two of them call WebDataLoader when nothing usable is cached.
 * Login state is shared: saveUserInfo and saveCloudCreateConfig set the stored account status to
 * 1, which the guest and advert checks read back. A few checks compare stored timestamps with the
 * current clock to decide whether cached data or adverts apply.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.ActivitiesConfig;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MyGiftRanks;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.Stamina;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.entity.VipPriceDisplay;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.dramevo.visitor.data.VisitorCenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through getInstance(); the private constructor means every caller shares one context and
 * the same preference files.
 */
public class LocalDataCache {

    /**
     * Created on the first getInstance() call and then kept in this static field.
     */
    private static LocalDataCache instance = null;
    /**
     * Comes from App.instance() and is used to open most preference files, to reach the default
     * preferences and to resolve string resources.
     */
    private Context context;

    private LocalDataCache(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on the first call with App.instance() as its context; every later call
     * returns that same object.
     */
    public static LocalDataCache getInstance() {
        if (instance == null) {
            instance = new LocalDataCache(App.instance());
        }
        return instance;
    }

    /**
     * Static, so it works without the singleton; it writes to the separate "info" file, not the
     * default preferences, so these keys can only be read back with getBooleanFromInfo. commit()
     * writes synchronously and reports whether the write reached storage.
     */
    public static boolean saveBooleanToInfo(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        return preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanFromInfo(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stores the raw account JSON under "info" in "userInfo", but first marks the account status
     * as 1. saveAccountStatus commits its own editor on the same file before this one commits, so
     * the status is written even if the later commit fails.
     */
    public boolean saveUserInfo(String json) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("info", json);
        saveAccountStatus(1);
        return editor.commit();
    }

    /**
     * Rebuilds the global AccountCenter from the JSON saved by saveUserInfo. When no value is
     * stored, or parsing throws, AccountCenter is set to null so no earlier object remains; the
     * exception is only logged.
     */
    public void loadUserInfo() {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("info", null);
        if (json != null) {
            try {
                // The anonymous TypeToken subclass hands the full type to Gson; for a plain class
                // like this it parses the same way as passing AccountCenter.class.
                AccountCenter account = new Gson().fromJson(json, new TypeToken<AccountCenter>() {
                }.getType());
                AccountCenter.setObject(account);
            } catch (Exception e) {
                AccountCenter.setObject(null);
                Log.e("loadUserInfo", e.toString());
            }
        } else {
            AccountCenter.setObject(null);
        }
    }

    /**
     * Serializes the tribe under "info" in "tribeInfo". A null tribe writes null, which
     * SharedPreferences treats as removing the key, so loadTribe afterwards returns null.
     */
    public boolean saveTribe(Tribe tribe) {
        SharedPreferences preferences = context.getSharedPreferences("tribeInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        String json = null;
        if (tribe != null) {
            json = new Gson().toJson(tribe);
        }
        editor.putString("info", json);
        return editor.commit();
    }

    /**
     * Returns null both when nothing is stored and when the JSON cannot be parsed; the exception
     * is swallowed without logging.
     */
    public Tribe loadTribe() {
        SharedPreferences preferences = context.getSharedPreferences("tribeInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("info", null);
        Tribe tribe = null;
        if (json != null) {
            try {
                tribe = new Gson().fromJson(json, Tribe.class);
            } catch (Exception e) {

            }
        }
        return tribe;
    }

    /**
     * Saves the price list and the current time in the same "tribeInfo" file as the tribe, under
     * separate keys and in one commit, so loadTribeDonatePrice can judge the list's age.
     */
    public boolean saveTribeDonatePrice(List<VipPrice> tribeDonatePriceInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("tribeInfo", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        String json = null;
        if (tribeDonatePriceInfo != null) {
            json = new Gson().toJson(tribeDonatePriceInfo);
        }
        editor.putString("tribe.donate.price", json);
        editor.putLong("tribe.donate.price.time", System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * A cached list is used only for less than one day, 24*60*60*1000 = 86,400,000 ms, after it
     * was saved. Example: saved at time T, a read at T+23 h parses and returns the list, while a
     * read at T+25 h returns null so the caller has to fetch again. A missing time reads as 0,
     * which makes any stored list count as expired.
     */
    public List<VipPrice> loadTribeDonatePrice() {
        SharedPreferences preferences = context.getSharedPreferences("tribeInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("tribe.donate.price", null);
        long time = preferences.getLong("tribe.donate.price.time", 0);
        List<VipPrice> tribeDonatePriceInfo = null;
        if (json != null && System.currentTimeMillis() - time < 24 * 60 * 60 * 1000) {
            try {
                // The TypeToken is needed for the generic List type; with a raw List class Gson
                // would build maps instead of VipPrice elements.
                tribeDonatePriceInfo = new Gson().fromJson(json, new TypeToken<List<VipPrice>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return tribeDonatePriceInfo;
    }

    /**
     * Stores the visitor JSON exactly as given, without checking it; loadVisitorInfo parses it
     * later.
     */
    public boolean saveVisitorInfo(String json) {
        SharedPreferences preferences = context.getSharedPreferences("visitorInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("visitorInfoDetails", json);
        return editor.commit();
    }

    /**
     * Works like loadUserInfo but for VisitorCenter: missing or unparsable JSON sets the visitor
     * to null, and here the exception is not logged.
     */
    public void loadVisitorInfo() {
        SharedPreferences preferences = context.getSharedPreferences("visitorInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("visitorInfoDetails", null);
        if (json != null) {
            try {
                VisitorCenter visitorCenter = new Gson().fromJson(json, new TypeToken<VisitorCenter>() {
                }.getType());
                VisitorCenter.setMe(visitorCenter);
            } catch (Exception e) {
                VisitorCenter.setMe(null);
            }
        } else {
            VisitorCenter.setMe(null);
        }
    }

    /**
     * Kept in the same "userInfo" file as the account JSON. This class writes only 1, from
     * saveUserInfo and saveCloudCreateConfig, and reads 0 when nothing was stored.
     */
    public boolean saveAccountStatus(int accountStatus) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("accountStatus", accountStatus);
        return editor.commit();
    }

    /**
     * The default of 0 is what isNotLoggedInGuest and isAccountStatusDefault test for.
     */
    public int getAccountStatus() {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return preferences.getInt("accountStatus", 0);
    }


    /**
     * Maps the platform of the current AccountCenter to display text. "google" gives
     * R.string.gplus_account; "gpgs", "facebook" and "twitter" give their own string resources;
     * "app" gives the stored "saveAccount" value or "" if none; a null, empty or unknown platform
     * gives "". Example: platform "facebook" returns the fb_account text straight away, while a
     * platform such as "abc" passes every test and returns "".
     */
    public String getPlatformAccount() {
        AccountCenter accountCenter = AccountCenter.NewInstance();
        String platform = accountCenter.getPlatform();
        String account = "";
        if (platform != null && !platform.isEmpty()) {
            if (!platform.equals("google")) {
                if (platform.equals("gpgs")) {
                    account = context.getString(R.string.googlepgs_account);
                    return account;
                } else if (platform.equals("facebook")) {
                    account = context.getString(R.string.fb_account);
                    return account;
                } else if (platform.equals("twitter")) {
                    account = context.getString(R.string.twitter_account);
                    return account;
                } else if (platform.equals("app")) {
                    account = getDefaultString("saveAccount", "");
                }
            } else {
                account = context.getString(R.string.gplus_account);
            }
        }

        return account;
    }

    /**
     * True only when AccountCenter reports no login and the stored account status is still the
     * default 0.
     */
    public boolean isNotLoggedInGuest() {
        return !AccountCenter.isLogin() && getAccountStatus() == 0;
    }

    /**
     * Unlike isNotLoggedInGuest, this ignores the current login and looks only at the stored
     * status.
     */
    public boolean isAccountStatusDefault() {
        return getAccountStatus() == 0;
    }

    /**
     * Writes to the default preferences; the Integer is unboxed for putInt, so a null value throws
     * NullPointerException. The commit result is not returned.
     */
    public void setDefaultInteger(String key, Integer value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * A missing key reads as 0; getDefaultIntOr lets the caller choose a different default when 0
     * is a meaningful stored value.
     */
    public int getDefaultInteger(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, 0);
    }

    public int getDefaultIntOr(String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, value);
    }


    /**
     * A null value removes the key, which resetCacheTimestamps uses for "putTribeTerritoryPrice".
     */
    public boolean saveDefaultString(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean saveDefaultLong(String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean saveDefaultBoolean(String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * Like all the getDefault* readers, this uses the default preferences; a key stored under a
     * different type makes SharedPreferences throw ClassCastException.
     */
    public String getDefaultString(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public String getDefaultStringOrEmpty(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "");
    }

    public long getDefaultLong(String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    public boolean getDefaultBoolean(String key, boolean defaultValue) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Rebuilds the map last saved with saveMapItemToPrefs from the "mapInfo" file. With nothing
     * saved, the item has id -1, an empty name, size and version 0, the R.string.other text as
     * type and "nothing" as picture URL.
     */
    public WebMapItem getMapItem() {
        SharedPreferences preferences = context.getSharedPreferences("mapInfo", Context.MODE_PRIVATE);

        long id = preferences.getLong("id", -1);
        String name = preferences.getString("name", "");
        long size = preferences.getLong("size", 0);
        long version = preferences.getLong("version", 0);
        // The type default is resolved from string resources on each read, so it follows the app's
        // current language.
        String type = preferences.getString("type", context.getString(R.string.other));
        String picUrl = preferences.getString("picUrl", "nothing");

        WebMapItem mapItem = new WebMapItem();

        mapItem.setId(id);
        mapItem.setName(name);
        mapItem.setSize(size);
        mapItem.setVersion(version);
        mapItem.setType(type);
        mapItem.setPicUrl1(picUrl);

        return mapItem;

    }

    /**
     * The parameter order is id, name, size, type, version, picUrl, which differs from
     * saveMapInfo; all six values go to the fixed "mapInfo" file in one commit and are read back
     * by getMapItem.
     */
    public boolean saveMapItemToPrefs(long id, String name, long size, String type, long version, String picUrl) {

        SharedPreferences preferences = context.getSharedPreferences("mapInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("id", id);
        editor.putString("name", name);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putLong("version", version);
        editor.putString("picUrl", picUrl);

        return editor.commit();
    }

    public int getNoneValue() {
        return 0;
    }

    /**
     * Returns the saved "gameVersion" id only while McVerManage still has a record for it and that
     * record reports it downloaded; otherwise returns 0. Example: saved id 5 whose record exists
     * but getIsDownLoad() is false gives 0. A saved 0 skips the lookup entirely.
     */
    public int getValidGameVersion() {
        int version = PreferenceManager.getDefaultSharedPreferences(context).getInt("gameVersion", 0);
        if (version != 0) {
            McVerManage manage = McVerManage.getInstance();
            McVersion mcVersion = manage.getMcVersionItem(version);
            if (mcVersion == null || !mcVersion.getIsDownLoad()) {
                version = 0;
            }
        }
        return version;
    }

    /**
     * Stores the id without checks; getValidGameVersion validates it on each read.
     */
    public boolean saveGameVersion(int gameVersion) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("gameVersion", gameVersion);
        return editor.commit();
    }

    /**
     * A stored "versionPath" always wins, and the version's file path is only the default. The
     * version lookup runs on every call, even when "versionPath" is stored. With neither a stored
     * path nor a file path, the result is the four-letter text "null", not a Java null, so a null
     * check does not catch it.
     */
    public String getVersionPath(long versionId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        McVersion version = McVerManage.getInstance().getMcVersionItem(versionId);
        String filePath = null;
        if (version != null) {
            filePath = version.getFilePath();
        }

        return preferences.getString("versionPath", filePath == null ? "null" : filePath);
    }

    /**
     * Same layout and defaults as getMapItem, but reads the "skinInfo" file and has no version
     * field.
     */
    public WebSkinItem getSkinItem() {
        SharedPreferences preferences = context.getSharedPreferences("skinInfo", Context.MODE_PRIVATE);

        long id = preferences.getLong("id", -1);
        String name = preferences.getString("name", "");
        long size = preferences.getLong("size", 0);
        String type = preferences.getString("type", context.getString(R.string.other));
        String picUrl = preferences.getString("picUrl", "nothing");

        WebSkinItem skinItem = new WebSkinItem();

        skinItem.setId(id);
        skinItem.setName(name);
        skinItem.setSize(size);
        skinItem.setType(type);
        skinItem.setPicUrl1(picUrl);

        return skinItem;

    }

    public boolean saveSkinInfo(long id, String name, long size, String type, String picUrl) {
        SharedPreferences preferences = context.getSharedPreferences("skinInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("id", id);
        editor.putString("name", name);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putString("picUrl", picUrl);
        return editor.commit();
    }

    /**
     * Reads a map saved by saveMapInfo under the caller's file name. It does not set the version,
     * so a map from the "mapInfo" file comes back without its version; getMapItem reads that one.
     */
    public WebMapItem getMapItemByPrefs(String prefs) {
        SharedPreferences preferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);

        long id = preferences.getLong("id", -1);
        String name = preferences.getString("name", "");
        long size = preferences.getLong("size", 0);
        String type = preferences.getString("type", context.getString(R.string.other));
        String picUrl = preferences.getString("picUrl", "nothing");

        WebMapItem mapItem = new WebMapItem();

        mapItem.setId(id);
        mapItem.setName(name);
        mapItem.setSize(size);
        mapItem.setType(type);
        mapItem.setPicUrl1(picUrl);

        return mapItem;
    }

    /**
     * Writes the same keys as saveMapItemToPrefs except "version"; the caller picks the file, so
     * maps saved under different names stay apart.
     */
    public boolean saveMapInfo(String prefs, long id, String name, long size, String type, String picUrl) {
        SharedPreferences preferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putLong("id", id);
        editor.putString("name", name);
        editor.putLong("size", size);
        editor.putString("type", type);
        editor.putString("picUrl", picUrl);
        return editor.commit();
    }

    /**
     * True when nobody is logged in, or when AccountCenter.NewInstance().getVip() returns 0.
     */
    public boolean shouldShowVipAd() {
        return isNotLoggedInGuest() || !AccountCenter.isLogin() || AccountCenter.NewInstance().getVip() == 0;
    }

    /**
     * Needs three conditions: the "advert3rd" flag "advert3rdIsShow" (true by default), at least
     * one whole day since the time stored in "advert3rd", and shouldShowVipAd(). The integer
     * divisions turn elapsed milliseconds into whole days, so 86,399,999 ms gives 0 and blocks the
     * advert, while 86,400,000 ms gives 1. With no stored time, the default 0 makes the gap the
     * whole clock value, so the day test passes.
     */
    public boolean isThirdPartyAdShown() {
        boolean isThirdPartyAdShown;
        long advert3rd = getDefaultLong("advert3rd", 0);
        boolean advert3rdIsShow = getDefaultBoolean("advert3rdIsShow", true);
        isThirdPartyAdShown = (System.currentTimeMillis() - advert3rd) / 1000 / 60 / 60 / 24 > 0;

        isThirdPartyAdShown = advert3rdIsShow && isThirdPartyAdShown;
        return isThirdPartyAdShown && shouldShowVipAd();
    }

    /**
     * True for a guest (nobody logged in, no account used on this device).
     */
    public boolean isGuest() {
        return isNotLoggedInGuest();
    }

    /**
     * Returns exactly what isNotLoggedInGuest returns, as isGuest and isVisitorMode also do.
     */
    public boolean isGuestMode() {
        return isNotLoggedInGuest();
    }

    public boolean isVisitorMode() {
        return isNotLoggedInGuest();
    }

    /**
     * True while the user is in a game (the flag the game start sets).
     */
    public boolean isInRoom() {
        // The flag is stored in the default preferences, so it survives restarts until something
        // writes false or removes it.
        return getDefaultBoolean("is_in_gaming", false);
    }

    /**
     * The realms list's advert row is shown again a whole day after it was closed ("advertRealms"),
     * and only to users who see adverts.
     */
    public boolean isRealmsAdEnabled() {
        long closedAt = getDefaultLong("advertRealms", 0);
        // With nothing stored, closedAt is 0 and the day test passes at once, leaving
        // shouldShowVipAd() to decide.
        return (System.currentTimeMillis() - closedAt) / 1000 / 60 / 60 / 24 > 0 && shouldShowVipAd();
    }

    /**
     * The id of the chosen game version, 0 when none is downloaded.
     */
    public int getSelectedMcVersionId() {
        return getValidGameVersion();
    }

    /**
     * getInt through putValue forward to the default-preference helpers above and share their
     * keys; getValue(key) returns null for a missing key.
     */
    public int getInt(String key) {
        return getDefaultInteger(key);
    }

    public void putInt(String key, Integer value) {
        setDefaultInteger(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return getDefaultLong(key, defaultValue);
    }

    public boolean putLong(String key, long value) {
        return saveDefaultLong(key, value);
    }

    public String getString(String key, String defaultValue) {
        return getDefaultString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return saveDefaultString(key, value);
    }

    public String getValue(String key) {
        return getDefaultString(key, null);
    }

    public String getValue(String key, String defaultValue) {
        return getDefaultString(key, defaultValue);
    }

    public boolean putValue(String key, String value) {
        return saveDefaultString(key, value);
    }

    /**
     * Super player prices kept per key (the price list's cache key).
     */
    public Map<String, List<VipPrice>> getVipPrices(String key) {
        return getSuperPlayerPriceDisplay(key);
    }

    public boolean saveVipPrices(String json, String key) {
        return saveSuperPlayerPriceDisplay(json, key);
    }

    /**
     * Returns null, not an empty object, when nothing usable is cached, because getPropsMallConfig
     * does.
     */
    public PropsMall getPropsMall() {
        return getPropsMallConfig();
    }

    public boolean savePropsMall(String json) {
        return savePropsMallConfig(json);
    }

    /**
     * The props cached with the gift prices.
     */
    public List<PropsItem> getPropsItems() {
        return getGiftPriceList();
    }

    public boolean isFeatureDisabled() {
        return false;
    }

    public int getReservedZero() {
        return 0;
    }

    /**
     * Returns a fresh Notice when nothing is stored or when the JSON cannot be parsed, instead of
     * null.
     */
    public Notice getNotice() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String noticeInfo = preferences.getString("NoticeInfo", null);
        if (noticeInfo == null) {
            return new Notice();
        } else {
            Notice notice;
            try {
                notice = new Gson().fromJson(noticeInfo, Notice.class);
            } catch (Exception e) {
                notice = new Notice();
            }
            return notice;
        }
    }

    /**
     * Saves only a non-null notice whose send time is strictly later than the stored one, then
     * broadcasts the noticeInfo action. Example: with a stored send time of 100, a notice with 100
     * is ignored, while one with 101 is saved and announced. The write is committed before the
     * broadcast, so a receiver that calls getNotice sees the new notice.
     */
    public void saveNotice(Notice notice) {
        Notice oldNotice = getNotice();
        if (notice != null && notice.getSendTime() > oldNotice.getSendTime()) {

            saveDefaultString("NoticeInfo", new Gson().toJson(notice));

            Intent intent = new Intent();
            intent.setAction("com.evdatra.peonlinebox.mcmultiplayer.noticeInfo");
            App.instance().sendBroadcast(intent);
        }
    }

    /**
     * Uses the same fallbacks as getNotice, reading the "PosterInfo" key.
     */
    public Poster getPoster() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String posterInfo = preferences.getString("PosterInfo", null);
        if (posterInfo == null) {
            return new Poster();
        } else {
            Poster poster;
            try {
                poster = new Gson().fromJson(posterInfo, Poster.class);
            } catch (Exception e) {
                poster = new Poster();
            }
            return poster;
        }
    }

    /**
     * Like saveUserInfo, sets the account status to 1 before committing the config, so afterwards
     * isNotLoggedInGuest and isAccountStatusDefault return false.
     */
    public boolean saveCloudCreateConfig(String json) {
        SharedPreferences preferences = context.getSharedPreferences("cloudCreateConfig", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("createCloudConfig", json);
        saveAccountStatus(1);
        return editor.commit();
    }

    /**
     * Returns "" when no config was saved.
     */
    public String getCloudCreateConfig() {
        SharedPreferences preferences = context.getSharedPreferences("cloudCreateConfig", Context.MODE_PRIVATE);
        return preferences.getString("createCloudConfig", "");
    }

    /**
     * Stores the raw JSON; getNewVipPriceMap parses it, and a null value removes it, as
     * resetCacheTimestamps does.
     */
    public boolean saveNewVipPriceInfo(String newVipPriceMap) {
        SharedPreferences preferences = context.getSharedPreferences("newVipPriceInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("newVipPriceInfo", newVipPriceMap);
        return editor.commit();
    }

    /**
     * Parses the subscription price map; a missing value or bad JSON yields a new empty HashMap.
     */
    public Map<String, VipPrice> getSubscriptionVipPriceMap() {
        SharedPreferences preferences = context.getSharedPreferences("SubscriptionVipPriceInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("SubscriptionVipPriceInfo", null);
        if (json != null) {
            try {
                Map<String, VipPrice> subscriptionVipPrice = new Gson().fromJson(json, new TypeToken<Map<String, VipPrice>>() {
                }.getType());
                return subscriptionVipPrice;
            } catch (Exception e) {

            }
        }

        return new HashMap<>();
    }

    public boolean saveSubscriptionVipPriceInfo(String subscriptionVipPriceMap) {
        SharedPreferences preferences = context.getSharedPreferences("SubscriptionVipPriceInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("SubscriptionVipPriceInfo", subscriptionVipPriceMap);
        return editor.commit();
    }


    /**
     * Same pattern as getSubscriptionVipPriceMap for the "newVipPriceInfo" file: empty HashMap on
     * a missing value or parse failure.
     */
    public Map<String, VipPrice> getNewVipPriceMap() {
        SharedPreferences preferences = context.getSharedPreferences("newVipPriceInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("newVipPriceInfo", null);
        if (json != null) {
            try {
                Map<String, VipPrice> vipPriceMap = new Gson().fromJson(json, new TypeToken<Map<String, VipPrice>>() {
                }.getType());
                return vipPriceMap;
            } catch (Exception e) {

            }
        }
        return new HashMap<>();
    }

    public boolean saveSubscriptionVipPriceDisplay(String newVipPriceMap) {
        SharedPreferences preferences = context.getSharedPreferences("subscriptionVipPriceInfoDisplay", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("subscriptionVipPriceInfoDisplay", newVipPriceMap);
        return editor.commit();
    }

    /**
     * Returns a new VipPriceDisplay when nothing is stored or parsing fails.
     */
    public VipPriceDisplay getSubscriptionVipPriceDisplay() {
        SharedPreferences preferences = context.getSharedPreferences("subscriptionVipPriceInfoDisplay", Context.MODE_PRIVATE);
        String json = preferences.getString("subscriptionVipPriceInfoDisplay", null);
        if (json != null) {
            try {
                VipPriceDisplay vipPriceDisplays = new Gson().fromJson(json, new TypeToken<VipPriceDisplay>() {
                }.getType());
                return vipPriceDisplays;
            } catch (Exception e) {

            }
        }
        return new VipPriceDisplay();
    }

    /**
     * Keeps one entry per locale string in one file, under "SuperPlayerPriceInfoDisplay_" plus the
     * locale; for "en_US" the key is "SuperPlayerPriceInfoDisplay_en_US". A null locale gives the
     * suffix "null".
     */
    public boolean saveSuperPlayerPriceDisplay(String newVipPriceMap, String localeString) {
        SharedPreferences preferences = context.getSharedPreferences("SuperPlayerPriceInfoDisplay", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("SuperPlayerPriceInfoDisplay_" + localeString, newVipPriceMap);
        return editor.commit();
    }

    /**
     * Reads only the entry for the given locale string, with no fallback to another locale; a miss
     * or parse failure gives an empty map.
     */
    public Map<String, List<VipPrice>> getSuperPlayerPriceDisplay(String localeString) {
        SharedPreferences preferences = context.getSharedPreferences("SuperPlayerPriceInfoDisplay", Context.MODE_PRIVATE);
        String json = preferences.getString("SuperPlayerPriceInfoDisplay_" + localeString, null);
        if (json != null) {
            try {
                Map<String, List<VipPrice>> vipPriceDisplays = new Gson().fromJson(json, new TypeToken<Map<String, List<VipPrice>>>() {
                }.getType());
                return vipPriceDisplays;
            } catch (Exception e) {

            }
        }
        return new HashMap<>();
    }

    public boolean savePropsMallConfig(String json) {
        SharedPreferences preferences = context.getSharedPreferences("propsMallConfigInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("propsMallConfigInfo", json);
        return editor.commit();
    }


    /**
     * Returns null, unlike the map getters, when nothing is stored or parsing fails.
     */
    public PropsMall getPropsMallConfig() {
        SharedPreferences preferences = context.getSharedPreferences("propsMallConfigInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("propsMallConfigInfo", null);
        if (json != null) {
            try {
                PropsMall propsMall = new Gson().fromJson(json, new TypeToken<PropsMall>() {
                }.getType());
                return propsMall;
            } catch (Exception e) {

            }
        }
        return null;
    }

    public boolean saveAllProps(String json) {
        SharedPreferences preferences = context.getSharedPreferences("allPropsInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("allPropsInfo", json);
        return editor.commit();
    }

    /**
     * Empty HashMap when nothing is stored or the JSON cannot be parsed.
     */
    public Map<String, PropsItem> getAllProps() {
        SharedPreferences preferences = context.getSharedPreferences("allPropsInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("allPropsInfo", null);
        if (json != null) {
            try {
                Map<String, PropsItem> propsItems = new Gson().fromJson(json, new TypeToken<Map<String, PropsItem>>() {
                }.getType());
                return propsItems;
            } catch (Exception e) {

            }
        }
        return new HashMap<>();
    }

    //强制重新请求数据把缓存时间清零
    public void resetCacheTimestamps() {
        // Zeroes the load timestamps in the default preferences and removes the three VIP price
        // JSON values, so their getters return empty results until fresh data is saved. It removes
        // "putTribeTerritoryPrice" from the default preferences, but leaves the
        // "tribeTerritoryPrice" file, the props mall JSON, the gift, stamina and tribe donate
        // caches untouched.
        saveNewVipPriceInfo(null);
        saveSubscriptionVipPriceDisplay(null);
        saveSubscriptionVipPriceInfo(null);
        saveDefaultLong("loadSuperPlayerPage", 0);
        saveDefaultLong("loadMiniGameIntroduction", 0);
        saveDefaultLong("loadPropsMallConfig", 0);
        saveDefaultLong("loadWebConfigTime", 0);
        saveDefaultLong("loadMeGiftRanks", 0);
        saveDefaultLong("vipPriceTime", 0);
        saveDefaultLong("subscriptionVipPriceTime", 0);
        saveDefaultLong("loadTribeTerritoryPrice", 0);
        saveDefaultString("putTribeTerritoryPrice", null);
        saveDefaultLong("loadTribeConfig", 0);
        saveDefaultLong("loadTotalHonor", 0);
        saveDefaultLong("loadMiniGameOccupation", 0);
        saveDefaultLong("loadThanksList", 0);
    }

    //保存耐力价格
    public boolean saveStaminaPriceInfo(String json) {
        SharedPreferences preferences = context.getSharedPreferences("staminaPriceInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("staminaPriceInfo", json);
        return editor.commit();
    }

    //获取耐力价格
    public Map<String, Stamina> getStaminaPriceMap() {
        // Empty HashMap when nothing is stored or the JSON cannot be parsed.
        SharedPreferences preferences = context.getSharedPreferences("staminaPriceInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("staminaPriceInfo", null);
        if (json != null) {
            try {
                Map<String, Stamina> staminaMap = new Gson().fromJson(json, new TypeToken<Map<String, Stamina>>() {
                }.getType());
                return staminaMap;
            } catch (Exception e) {

            }
        }
        return new HashMap<>();
    }

    //保存礼物价格
    public boolean saveGiftPriceInfo(String json) {
        // Opens the file through App.appContext() rather than the field. The "giftPriceInfo" file
        // also holds the "giftInfo" map written by saveGiftInfo, under a separate key.
        SharedPreferences preferences = App.appContext().getSharedPreferences("giftPriceInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("giftPriceInfo", json);
        return editor.commit();
    }

    //获取礼物价格
    public List<PropsItem> getGiftPriceList() {
        // Returns a new empty ArrayList when missing or unparsable; getPropsItems returns this
        // same list.
        SharedPreferences preferences = App.appContext().getSharedPreferences("giftPriceInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("giftPriceInfo", null);
        if (json != null) {
            try {
                List<PropsItem> giftPrices = new Gson().fromJson(json, new TypeToken<List<PropsItem>>() {
                }.getType());
                return giftPrices;
            } catch (Exception e) {

            }
        }
        return new ArrayList<>();
    }

    //保存礼物
    public boolean saveGiftInfo(Map<String, PropsItem> giftInfoMap) {
        SharedPreferences preferences = App.appContext().getSharedPreferences("giftPriceInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Gson writes a null map as "null", which getGiftInfoMap parses back to null rather than
        // to an empty map.
        String json = new Gson().toJson(giftInfoMap);
        editor.putString("giftInfo", json);
        return editor.commit();
    }

    //获取礼物
    public Map<String, PropsItem> getGiftInfoMap() {
        SharedPreferences preferences = App.appContext().getSharedPreferences("giftPriceInfo", Context.MODE_PRIVATE);
        String json = preferences.getString("giftInfo", null);
        if (json != null) {
            try {
                Map<String, PropsItem> giftInfos = new Gson().fromJson(json, new TypeToken<Map<String, PropsItem>>() {
                }.getType());
                return giftInfos;
            } catch (Exception e) {

            }
        }
        return new HashMap<>();
    }

    /**
     * Stores the raw result under the "myGiftTanks" key, spelled that way; getMyGiftRanks reads
     * the same key.
     */
    public void saveMyGiftTanks(String result) {
        saveDefaultString("myGiftTanks", result);

    }

    /**
     * Null, empty text, a JSON null and unparsable text all come back as a new MyGiftRanks.
     */
    public MyGiftRanks getMyGiftRanks() {
        String json = getDefaultString("myGiftTanks", null);
        if (json == null || json.isEmpty()){
            return new MyGiftRanks();
        }
        try {
            MyGiftRanks ranks = new Gson().fromJson(json, MyGiftRanks.class);
            if (ranks == null) {
                ranks = new MyGiftRanks();
            }
            return ranks;
        } catch (Exception e){
            return new MyGiftRanks();
        }
    }

    public boolean saveMiniGameIntroduction(String json) {
        SharedPreferences preferences = context.getSharedPreferences("miniGameIntroduction", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("miniGameIntroduction", json);
        return editor.commit();
    }

    /**
     * The cached JSON maps version to locale to introduction. Looks up the given version, then the
     * device locale from GeneralUtils.getLocaleString(), then "en_US". Example: version "2" with
     * only "en_US" stored returns the English entry on a "fr_FR" device; an unknown version,
     * missing JSON or a parse failure returns null.
     */
    public MiniGameIntroduction getMiniGameIntroduction(String version) {
        SharedPreferences preferences = context.getSharedPreferences("miniGameIntroduction", Context.MODE_PRIVATE);
        String json = preferences.getString("miniGameIntroduction", null);

        if (json != null) {
            try {
                // Get version map from cache
                Map<String, Map<String, MiniGameIntroduction>> versionMap = new Gson().fromJson(json, new TypeToken<Map<String, Map<String, MiniGameIntroduction>>>() {
                }.getType());
                // A version that has neither the device locale nor "en_US" also ends in null.
                if (versionMap != null && (versionMap.get(version) != null)) {
                    // First, use the localized string to get introduction
                    Map<String, MiniGameIntroduction> localeGame = versionMap.get(version);
                    MiniGameIntroduction game = localeGame.get(GeneralUtils.getLocaleString());
                    return game == null ? localeGame.get("en_US") : game;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public boolean saveGameVersionSupport(String json) {
        SharedPreferences preferences = context.getSharedPreferences("gameVersionSupport", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("gameVersionSupport", json);
        return editor.commit();
    }

    /**
     * Uses cached support data when it parses to a non-null object; otherwise returns whatever
     * WebDataLoader.loadGameVersionSupport() gives, which this method does not store.
     */
    public GameVersionSupport getGameVersionSupport() {
        SharedPreferences preferences = context.getSharedPreferences("gameVersionSupport", Context.MODE_PRIVATE);
        String json = preferences.getString("gameVersionSupport", null);
        if (json != null) {
            try {
                GameVersionSupport gameVersionSupport = new Gson().fromJson(json, new TypeToken<GameVersionSupport>() {
                }.getType());
                if (gameVersionSupport != null) {
                    return gameVersionSupport;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return WebDataLoader.loadGameVersionSupport();
    }

    /**
     * Same two-level lookup as getMiniGameIntroduction, keyed by category instead of version,
     * returning the page list for the device locale, else for "en_US", else null.
     */
    public List<SuperPlayerPage> getSuperPlayerPages(String category) {
        SharedPreferences pref = context.getSharedPreferences("superPlayerPage", Context.MODE_PRIVATE);
        String json = pref.getString("superPlayerPage", null);

        if (json != null) {
            try {
                // Get category map from cache
                Map<String, Map<String, List<SuperPlayerPage>>> categoryMap = new Gson().fromJson(json, new TypeToken<Map<String, Map<String, List<SuperPlayerPage>>>>() {
                }.getType());
                if (categoryMap != null && (categoryMap.get(category) != null)) {
                    // First, use the localized string to get the pages
                    Map<String, List<SuperPlayerPage>> localeGame = categoryMap.get(category);
                    List<SuperPlayerPage> games = localeGame.get(GeneralUtils.getLocaleString());
                    return games == null ? localeGame.get("en_US") : games;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    public boolean saveSuperPlayerPage(String json) {
        SharedPreferences preferences = context.getSharedPreferences("superPlayerPage", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("superPlayerPage", json);
        return editor.commit();
    }

    /**
     * A parse result of null is replaced with an empty list and an exception falls through to one,
     * so this method always returns a list.
     */
    public List<VipPrice> getTribeTerritoryPrice() {
        SharedPreferences preferences = context.getSharedPreferences("tribeTerritoryPrice", Context.MODE_PRIVATE);
        String json = preferences.getString("tribeTerritoryPrice", null);
        if (json != null) {
            try {
                List<VipPrice> tribeTerritoryPrices = new Gson().fromJson(json, new TypeToken<List<VipPrice>>() {
                }.getType());
                tribeTerritoryPrices = tribeTerritoryPrices != null ? tribeTerritoryPrices : new ArrayList<>();
                return tribeTerritoryPrices;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public boolean saveTribeTerritoryPrice(String json) {
        SharedPreferences preferences = context.getSharedPreferences("tribeTerritoryPrice", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("tribeTerritoryPrice", json);
        return editor.commit();
    }

    public boolean saveTotalHonor(String json) {
        SharedPreferences preferences = context.getSharedPreferences("totalHonor", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("totalHonor", json);
        return editor.commit();
    }

    /**
     * Same guarantees as getTribeTerritoryPrice, for the honor list.
     */
    public List<HonorWall> getTotalHonor() {
        SharedPreferences preferences = context.getSharedPreferences("totalHonor", Context.MODE_PRIVATE);
        String json = preferences.getString("totalHonor", null);
        if (json != null) {
            try {
                List<HonorWall> honor = new Gson().fromJson(json, new TypeToken<List<HonorWall>>() {
                }.getType());
                honor = honor != null ? honor : new ArrayList<>();
                return honor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public boolean saveMiniGameOccupation(String json) {
        SharedPreferences preferences = context.getSharedPreferences("miniGameOccupation", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("miniGameOccupation", json);
        return editor.commit();
    }

    /**
     * An empty list counts as missing: only a non-empty cached list is returned, else the result
     * of WebDataLoader.loadOccupations(), which this method does not store.
     */
    public List<Occupation> getMiniGameOccupation() {
        SharedPreferences preferences = context.getSharedPreferences("miniGameOccupation", Context.MODE_PRIVATE);
        String json = preferences.getString("miniGameOccupation", null);
        if (json != null) {
            try {
                List<Occupation> miniGameOccupation = new Gson().fromJson(json, new TypeToken<List<Occupation>>() {
                }.getType());
                if (miniGameOccupation != null && miniGameOccupation.size() > 0) {
                    return miniGameOccupation;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return WebDataLoader.loadOccupations();
    }

    public boolean saveStartMcInfo(String json) {
        SharedPreferences preferences = context.getSharedPreferences("startMcInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("startMcInfo", json);
        return editor.commit();
    }

    /**
     * Returns the JSON unparsed, or null when none was saved.
     */
    public String getStartMcInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("startMcInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("startMcInfo", null);
    }

    /**
     * Falls back to a new ActivitiesConfig on missing data, a JSON null or a parse failure. This
     * reads through the field's context, while saveActivitiesConfig writes through
     * App.appContext().
     */
    public ActivitiesConfig getActivitiesConfig() {
        SharedPreferences preferences = context.getSharedPreferences("activitiesConfig", Context.MODE_PRIVATE);
        String json = preferences.getString("activitiesConfig", null);
        if (json != null) {
            try {
                ActivitiesConfig config = new Gson().fromJson(json, new TypeToken<ActivitiesConfig>() {
                }.getType());
                return config != null ? config : new ActivitiesConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ActivitiesConfig();
    }

    public boolean saveActivitiesConfig(ActivitiesConfig config) {
        SharedPreferences preferences = App.appContext().getSharedPreferences("activitiesConfig", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        String json = new Gson().toJson(config);
        editor.putString("activitiesConfig", json);
        return editor.commit();
    }

    public boolean saveThanksList(String json) {
        SharedPreferences preferences = context.getSharedPreferences("thanksList", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("thanksList", json);
        return editor.commit();
    }

    /**
     * Returns null, not an empty list, when missing or unparsable.
     */
    public List<ThanksList> getThanksList() {
        SharedPreferences preferences = context.getSharedPreferences("thanksList", Context.MODE_PRIVATE);
        String json = preferences.getString("thanksList", null);
        if (json != null) {
            try {
                List<ThanksList> thanks = new Gson().fromJson(json, new TypeToken<List<ThanksList>>() {
                }.getType());
                return thanks;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The counter starts at 1 when nothing is stored, so the first call stores 2 and the second
     * stores 3.
     */
    public boolean incrementNewUserMinigameTimes() {
        SharedPreferences preferences = context.getSharedPreferences("new.user.enter.minigame.times", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        int times = preferences.getInt("new.user.enter.minigame.times", 1);
        editor.putInt("new.user.enter.minigame.times", times + 1);
        return editor.commit();
    }

    /**
     * Reads 1 before any increment, the same default the increment starts from.
     */
    public int getNewUserMinigameTimes() {
        SharedPreferences preferences = context.getSharedPreferences("new.user.enter.minigame.times", Context.MODE_PRIVATE);
        return preferences.getInt("new.user.enter.minigame.times", 1);
    }

    /**
     * Gson writes a null config as "null", which getVipConfig parses back to null.
     */
    public boolean saveVipConfig(VipConfig config) {
        SharedPreferences preferences = context.getSharedPreferences("vip.config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        String json = new Gson().toJson(config);
        editor.putString("vip.config", json);
        return editor.commit();
    }

    public VipConfig getVipConfig() {
        SharedPreferences preferences = context.getSharedPreferences("vip.config", Context.MODE_PRIVATE);
        String json = preferences.getString("vip.config", null);
        if (json != null) {
            try {
                VipConfig config = new Gson().fromJson(json, new TypeToken<VipConfig>() {
                }.getType());
                return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Adverts are on for every channel except "vivo"; on that channel they follow the "isShowAd"
     * flag, which is false by default.
     */
    public boolean isAdEnabledForChannel() {
        return !context.getResources().getString(R.string.channel_id).equals("vivo") || getInstance().getDefaultBoolean("isShowAd", false);
    }

    public void saveHomeBanners(List<Banner> banners) {
        saveDefaultString("home.banner.cache", new Gson().toJson(banners));
    }

    /**
     * Starts from an empty list, so a miss or parse failure returns empty; a stored JSON null,
     * from saving a null list, returns null.
     */
    public List<Banner> getHomeBanners() {
        List<Banner> banners = new ArrayList<>();
        String json = getDefaultString("home.banner.cache", null);
        if (json != null) {
            try {
                banners = new Gson().fromJson(json, new TypeToken<List<Banner>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return banners;
    }

    public boolean saveActivityRealms(List<Realms> realms) {
        SharedPreferences preferences = context.getSharedPreferences("activity.realms", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        String json = new Gson().toJson(realms);
        editor.putString("activity.realms", json);
        return editor.commit();
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed.
     */
    public List<Realms> getActivityRealms() {
        SharedPreferences preferences = context.getSharedPreferences("activity.realms", Context.MODE_PRIVATE);
        String json = preferences.getString("activity.realms", null);
        if (json != null) {
            try {
                return new Gson().fromJson(json, new TypeToken<List<Realms>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
