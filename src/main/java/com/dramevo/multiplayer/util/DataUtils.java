/*
 * Static data helpers: parsing account JSON, turning stored room rows into RoomInfo lists sorted
 * by descending ID, reading a default server list from cached JSON, choosing a localised poster
 * image, putting one region first in a list, and checking email syntax. Most of them catch every
 * exception and return a fallback such as null, an empty string or an error code instead of
 * throwing.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.parse.ServerList;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.lanlalin.game.entity.Region;
import teamnet.AreaLocator;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class DataUtils {

    /**
     * Returns 0 after handing the parsed AccountCenter to AccountCenter.setObject, and 1 when
     * parsing yields null or throws.
     */
    public static int infoParse(Context context, String str) {
        int errCode = 1;
        Gson gson = new Gson();
        final Type type = new TypeToken<AccountCenter>() {
        }.getType();
        try {
            AccountCenter accountCenter = gson.fromJson(str, type);
            if (accountCenter != null) {
                AccountCenter.setObject(accountCenter, context);
                return 0;
            }
        } catch (Exception e) {
            Log.e("DataUtils", "infoParse", e);
        }
        return errCode;
    }

    /**
     * Any failure, such as a null list or a room ID that Short.valueOf rejects as out of range, is
     * reported through the analytics agent and returns null rather than a partial list. The
     * comparator subtracts IDs, so rooms 3 and 7 come out as 7, 3.
     */
    public static List<RoomInfo> convertToRoomInfo(List<RoomDb> roomDbs) {
        List<RoomInfo> result;
        try {

            result = new ArrayList<>();

            for (RoomDb roomDb : roomDbs) {
                RoomInfo ri = new RoomInfo(roomDb.getRoomName(), roomDb.getRoomDetail(), Short.valueOf(roomDb.getId() + ""), roomDb.getRoomIp(), roomDb.getRoomPort());
                result.add(ri);
            }

            Comparator<RoomInfo> descOrderComparator = new Comparator<RoomInfo>() {
                @Override
                public int compare(RoomInfo r1, RoomInfo r2) {
                    // 按ID降序排列
                    return r2.GetID() - r1.GetID();
                }
            };
            Collections.sort(result, descOrderComparator);

        } catch (Exception ex) {
            MobclickAgent.reportError(App.getContext(), "failed in convertToRoomInfo");
            return null;
        }

        return result;
    }

    /**
     * Uses the saved locationId (default 11) to pick the matching area from the cached serverList
     * JSON. An empty cache, a parse error or no matching area all end in null; the last case fails
     * inside convertToRoomInfo on the null room list.
     */
    public static List<RoomInfo> defaultServerList() {
        Gson gson = new Gson();

        try {
            Long locId = SharedUtil.NewInstance(App.getContext()).getLong("locationId", 11L);
            String sList = SharedUtil.NewInstance(App.getContext()).getString("serverList", "");

            if (!sList.isEmpty()) {
                ServerList serverList = gson.fromJson(sList, new TypeToken<ServerList>() {
                }.getType());
                List<RoomDb> roomDbList = null;

                for (GetArea area : serverList.getServerList()) {
                    if (area.getLocId() == locId) {
                        roomDbList = area.getRoomInfo();
                        break;
                    }
                }

                return convertToRoomInfo(roomDbList);
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Any failure, including a null region, returns an empty string.
     */
    public static String getCurrentLocationName() {
        String name = "";
        try {
            Region currentRegion = AreaLocator.getInstance(App.getContext()).getRegion();
            name = currentRegion.getName();

        } catch (Exception ex) {

        }

        return name;
    }

    /**
     * Looks up the localization_prefix string in the poster's image map. It falls back to the
     * plain URL when the map is missing, lacks that key, or the lookup throws.
     */
    public static String SelStartScreenByLang(Poster poster) {
        String imgUrl;
        try {
            String langPrex = App.getContext().getString(R.string.localization_prefix);

            if (poster.getImgs() != null && poster.getImgs().containsKey(langPrex))
                imgUrl = poster.getImgs().get(langPrex);
            else
                imgUrl = poster.getUrl();
        } catch (Exception eLang) {
            imgUrl = poster.getUrl();
        }
        return imgUrl;
    }


    /**
     * A null or empty list is returned unchanged. Otherwise the region whose ID is paired with the
     * device country is moved to the front. If no set holds the country, or no region has that ID,
     * a randomly chosen region goes first instead. HashMap order is unspecified, so a country
     * listed under several IDs may match any of them.
     */
    public static List<Region> sortServerListByArea(List<Region> serverList) {
        if (serverList != null && serverList.size() > 0) {
            List<Region> regions = new ArrayList<>();
            Locale locale = Locale.getDefault();
            LocaleUtil countryKey = new LocaleUtil();
            Integer selId = 0;
            boolean sortServer = false;
            HashMap<Integer, Set<String>> countryDistribution = countryKey.getCountryDistribution();

            Set<Integer> keys = countryDistribution.keySet();
            for (Integer id : keys) {
                Set<String> serverCountryList = countryDistribution.get(id);
                if (serverCountryList.contains(locale.getCountry())) {
                    selId = id;
                    break;
                }
            }

            // 0 serves as the not-found marker, so a distribution ID of 0 is never used.
            if (selId != 0)
                sortServer = upSelServer(serverList, regions, selId);

            if (selId != 0 && sortServer)
                return regions;

            Random random = new Random();

            int rId = random.nextInt(serverList.size());

            upSelServer(serverList, regions, serverList.get(rId).getId());

            return regions;
        }

        return serverList;
    }

    /**
     * Appends the first region whose ID equals selId, then all other regions in their original
     * order. If none matches, nothing is appended and false is returned, leaving regions empty for
     * the random retry. Later regions that share selId are not copied.
     */
    private static boolean upSelServer(List<Region> serverList, List<Region> regions, Integer selId) {
        boolean sortServer = false;
        for (Region region : serverList) {
            if (region.getId() == selId) {
                regions.add(region);
                sortServer = true;
                break;
            }
        }

        if (sortServer) {
            for (Region region : serverList) {
                if (region.getId() != selId)
                    regions.add(region);
            }
        }
        return sortServer;
    }

    /**
     * 验证邮箱
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target))
            return false;
        else
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
