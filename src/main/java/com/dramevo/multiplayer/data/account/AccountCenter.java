/*
 * Holds the signed-in user's profile, balances, counters, props and per-game records in one static
 * instance and keeps it in step with the saved copy. NewInstance and isLogin restore the saved
 * JSON on first use. setObject with a context and the follow counters write it back, and logout
 * clears memory and storage before opening the login screen. Instance setters and the map helpers
 * change only memory, so a caller must call saveUserInfo afterwards for the change to outlive the
 * process.
 */
package com.dramevo.multiplayer.data.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.models.Partner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's account: one process-wide instance, filled from the server's user JSON
 * (Gson, field names as the server sends them) and kept as that JSON in the "userInfo" preferences
 * (key "info", the same entry LocalDataCache and SharedUtil read), so a login survives a restart.
 */
public class AccountCenter {
    private static final String PREFS = "userInfo";
    private static final String KEY_INFO = "info";
    /**
     * Set to 1 on every save; removing the account leaves it as it was.
     */
    private static final String KEY_STATUS = "accountStatus";

    /**
     * The one shared account. Gson skips static fields, so it is not part of the saved JSON. It is
     * null until loaded or set, and null again after logout.
     */
    private static AccountCenter mMe;

    /**
     * Each instance field maps one to one to a JSON key in both the server reply and the saved
     * copy, so renaming one loses that value from accounts saved earlier.
     */
    private long userId;
    private String token;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;
    private String email;
    private String phone;
    private String platform;
    private String deviceToken;
    private int vip;
    private long vipExpiredAt;
    private long diamonds;
    private long gold;
    private int lv;
    private int level;
    private int growth;
    private int charm;
    private int fansCount;
    private int followCount;
    private int friendCount;
    private int bigSpeaker;
    private int smallSpeaker;
    private String cupId;
    private boolean special;
    private int isManager;
    private String skinId;
    private List<Gift> gifts;
    private List<Honor> honor;
    private Partner partner;
    private CultivateInfo cultivateInfo;
    /**
     * Keyed by each SuperPlayer's type id, the same game type string that getSuperPlayerByGameType
     * looks up.
     */
    private Map<String, SuperPlayer> superPlayerMap;
    /**
     * Keyed by each PropsItem's props id.
     */
    private Map<String, PropsItem> myProps;

    /**
     * The current account; restores the saved one first when none is held, and is never null
     * (an empty account, user id 0, when nobody is logged in).
     */
    public static AccountCenter NewInstance() {
        // Only the first call, or one after logout, reads storage; later calls return the held
        // object.
        if (mMe == null) {
            loadUserInfo(App.getContext());
        }
        if (mMe == null) {
            // The empty account is held but not saved. Since mMe is now set, isLogin will not look
            // at storage again until mMe is cleared.
            mMe = new AccountCenter();
        }
        return mMe;
    }

    /**
     * The account held now, null when none is held.
     */
    public static AccountCenter getObject() {
        return mMe;
    }

    /**
     * Changes memory only; the saved copy stays as it was until the next save.
     */
    public static void setObject(AccountCenter accountCenter) {
        mMe = accountCenter;
    }

    /**
     * Makes this the current account and saves it.
     */
    public static void setObject(AccountCenter accountCenter, Context context) {
        mMe = accountCenter;
        saveUserInfo(context);
    }

    /**
     * True while an account with a user id and a token is held or saved.
     */
    public static boolean isLogin() {
        // Restores once when nothing is held. With userId 0 or an empty token the answer is false.
        if (mMe == null) {
            loadUserInfo(App.getContext());
        }
        return mMe != null && mMe.userId != 0 && !TextUtils.isEmpty(mMe.token);
    }

    /**
     * Writes the current account as JSON; with no account the saved one is removed.
     */
    public static void saveUserInfo(Context context) {
        if (context == null) {
            return;
        }
        // The application context's preferences are used, so any Context, such as an Activity,
        // reaches the same store.
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (mMe != null) {
            // Gson writes every non-null instance field, including the lists and maps; null fields
            // are left out.
            editor.putString(KEY_INFO, new Gson().toJson(mMe));
            editor.putInt(KEY_STATUS, 1);
        } else {
            editor.remove(KEY_INFO);
        }
        // commit writes synchronously, so the value is stored when this returns.
        editor.commit();
    }

    /**
     * Replaces the current account by the saved one (null when none is saved or it does not parse).
     */
    public static void loadUserInfo(Context context) {
        if (context == null) {
            return;
        }
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_INFO, null);
        AccountCenter account = null;
        if (json != null) {
            try {
                // Gson fills the fields from the JSON; a key that is missing leaves its field at
                // the default of 0, false or null.
                account = new Gson().fromJson(json, AccountCenter.class);
            } catch (Exception e) {
                // A saved entry that does not parse is logged and treated as no account.
                Log.e("AccountCenter", "loadUserInfo", e);
            }
        }
        // Runs even when nothing was found, so an empty store replaces any account held before.
        mMe = account;
    }

    /**
     * Forgets the account and its tribe, removes the saved account and opens the login screen
     * (opened with "logout", it leads to the home screen after a new login).
     */
    public static void logout(Context context) {
        // Cleared before saveUserInfo so that call removes the stored entry instead of writing the
        // old account back. context must not be null: saveUserInfo ignores null, but the lines
        // after it use it.
        mMe = null;
        TribeCenter.setMe();
        saveUserInfo(context);
        // The tribe's copy is removed from its own preferences, under the same key name as the
        // account.
        context.getApplicationContext().getSharedPreferences("tribeInfo", Context.MODE_PRIVATE).edit().remove(KEY_INFO).commit();
        // activity.AccountActivity, named so that the account state does not pull the screens in
        Intent intent = new Intent().setClassName(context, "com.dramevo.multiplayer.activity.AccountActivity")
                .putExtra("isRegister", false)
                .putExtra("logout", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops every screen
        // left from the old session.
        context.startActivity(intent);
    }

    public static void increaseFollowCount() {
        // Goes through NewInstance, so with no account held it changes and saves an empty account.
        AccountCenter account = NewInstance();
        account.followCount++;
        saveUserInfo(App.getContext());
    }

    public static void decreaseFollowCount() {
        AccountCenter account = NewInstance();
        // Floors the count at 0: a count of 0 stays 0, and the account is still saved.
        if (account.followCount > 0) {
            account.followCount--;
        }
        saveUserInfo(App.getContext());
    }

    public SuperPlayer getSuperPlayerByGameType(String gameType) {
        // Null when no map has been set or the type has no entry.
        return superPlayerMap == null ? null : superPlayerMap.get(gameType);
    }

    public void putSuperPlayerMap(SuperPlayer superPlayer) {
        if (superPlayerMap == null) {
            superPlayerMap = new HashMap<String, SuperPlayer>();
        }
        // A second SuperPlayer with the same type id replaces the first.
        superPlayerMap.put(superPlayer.getTypeId(), superPlayer);
    }

    public void putSuperPlayerAll(Map<String, SuperPlayer> superPlayers) {
        if (superPlayerMap == null) {
            superPlayerMap = new HashMap<String, SuperPlayer>();
        }
        // Merges the maps: entries of the new map win on shared keys, and the others stay.
        superPlayerMap.putAll(superPlayers);
    }

    public void putMyPropsAll(Map<String, PropsItem> props) {
        // Replaces the whole map with a copy, so later changes to props do not reach the account.
        myProps = new HashMap<String, PropsItem>(props);
    }

    public void putPropsItem(PropsItem item) {
        if (myProps == null) {
            myProps = new HashMap<String, PropsItem>();
        }
        myProps.put(item.getPropsId(), item);
    }

    public PropsItem getPropsByItemId(String propsId) {
        return myProps == null ? null : myProps.get(propsId);
    }

    public int getPropsQtyByItemId(String propsId) {
        PropsItem item = getPropsByItemId(propsId);
        // A props id the account does not hold counts as 0.
        return item == null ? 0 : item.getQty();
    }

    public boolean isVip() {
        // Any non-zero level counts as VIP.
        return vip != 0;
    }

    public void setVip(boolean vip) {
        // true keeps a level already above 0 and otherwise sets 1, so 3 stays 3 and 0 becomes 1;
        // false sets 0.
        this.vip = vip ? Math.max(this.vip, 1) : 0;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        // Stores the level as given; 0 makes isVip false.
        this.vip = vip;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        // A non-zero id, together with a non-empty token, is what isLogin checks.
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // A null or empty token makes isLogin false even when a user id is set.
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public long getVipExpiredAt() {
        return vipExpiredAt;
    }

    public void setVipExpiredAt(long vipExpiredAt) {
        // isVip does not look at this value; it reads only vip.
        this.vipExpiredAt = vipExpiredAt;
    }

    public long getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(long diamonds) {
        this.diamonds = diamonds;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    /**
     * lv and level are separate fields with separate JSON keys; Send's team invite reads lv.
     */
    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrowth() {
        return growth;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    /**
     * Overwrites the count without saving, unlike the static increase and decrease methods.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getBigSpeaker() {
        return bigSpeaker;
    }

    public void setBigSpeaker(int bigSpeaker) {
        this.bigSpeaker = bigSpeaker;
    }

    public int getSmallSpeaker() {
        return smallSpeaker;
    }

    public void setSmallSpeaker(int smallSpeaker) {
        this.smallSpeaker = smallSpeaker;
    }

    public String getCupId() {
        return cupId;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public List<Gift> getGifts() {
        // Returns the held list itself, so changes made through it reach the account and its next
        // save.
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public List<Honor> getHonor() {
        return honor;
    }

    public void setHonor(List<Honor> honor) {
        this.honor = honor;
    }

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        // Stored as given and saved nested inside the account JSON.
        this.partner = partner;
    }

    public CultivateInfo getCultivateInfo() {
        return cultivateInfo;
    }

    public void setCultivateInfo(CultivateInfo cultivateInfo) {
        // Like every setter here it does not save; call saveUserInfo to keep the change.
        this.cultivateInfo = cultivateInfo;
    }
}
