/*
 * Holds the guest session fields in one process-wide instance and persists that instance as JSON
 * through LocalDataCache. newInstance creates the instance on first call, and setMe replaces it.
 * saveGuestInfo writes the instance out, or stores null when there is none, and then reloads
 * through loadGuestInfo.
 */
package com.dramevo.visitor.data;

import com.google.gson.Gson;
import com.dramevo.multiplayer.util.LocalDataCache;

public class VisitorCenter {
    private static VisitorCenter mMe;

    public static VisitorCenter newInstance(){
        if (mMe == null){
            mMe = new VisitorCenter();
        }
        return mMe;
    }

    public static void setMe(VisitorCenter visitorCenter){
        mMe = visitorCenter;
    }

    /**
     * Returns mMe as it stands after the cache reload, which may be null.
     */
    public static VisitorCenter loadGuestInfo(){
        LocalDataCache.getInstance().loadVisitorInfo();
        return mMe;
    }

    public static void saveGuestInfo(){
        if (mMe != null){
            Gson gson = new Gson();
            // Gson writes the four instance fields; the static mMe is not serialized.
            LocalDataCache.getInstance().saveVisitorInfo(gson.toJson(mMe));
            loadGuestInfo();
        } else {
            LocalDataCache.getInstance().saveVisitorInfo(null);
        }
    }

    private long userId;
    private String token;
    private String nickName;
    private String rongToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }
}
