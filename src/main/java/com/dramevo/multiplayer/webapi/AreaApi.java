/*
 * Loads two pieces of startup data over HTTP. getAreas fetches and parses the area list and stores
 * its raw JSON in shared preferences; getPoster passes the call on to DataRequest.
 */
package com.dramevo.multiplayer.webapi;

import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.parse.GetPoster;
import com.dramevo.multiplayer.data.parse.ServerList;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.SharedUtil;

import java.util.List;

/**
 * Areas (locations with their rooms) and the start poster. Both are blocking calls for a
 * background thread.
 */
public class AreaApi {

    /**
     * Fetches the area list ({"ServerList":[...]}) from the online-room config and keeps the JSON
     * under "serverList", where DataUtils.defaultServerList reads it. Null when the fetch fails.
     */
    public static List<GetArea> getAreas() {
        try {
            // A five-character value from GeneralUtils.randomAlphaNumeric is appended to the room
            // URL on every call.
            String json = HttpRequest.get(UrlConstant.getMobileOnlineRoom() + GeneralUtils.randomAlphaNumeric(5))
                    .accept("application/json")
                    .body();
            ServerList serverList = new Gson().fromJson(json, ServerList.class);
            // The JSON is stored only after it parses into a non-null list, so a bad reply never
            // replaces a stored list.
            if (serverList != null && serverList.getServerList() != null) {
                SharedUtil.NewInstance(App.getContext()).putString(StringConstant.SERVER_LIST, json);
                return serverList.getServerList();
            }
        } catch (Exception e) {
            // Network and parse errors alike are logged and end in null.
            Log.e("AreaApi", "getAreas", e);
        }
        return null;
    }

    /** The poster config; never null (an empty GetPoster on failure). */
    public static GetPoster getPoster() {
        return DataRequest.getQiNiuPoster();
    }
}
