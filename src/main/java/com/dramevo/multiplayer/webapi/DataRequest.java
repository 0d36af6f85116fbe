/*
 * Fetches app content and configuration over HTTP through HttpRequest and parses the JSON with
 * Gson, with one static method per resource. The methods block until the body arrives, so they
 * belong off the main thread. Most of them catch every exception, so a network error, bad JSON and
 * a null parse all take the same failure path. Where a fallback exists, it reads a bundled asset
 * file. The region and version loaders also store what they load in AreaLocator or SharedUtil for
 * later reads. Several URLs get a random alphanumeric suffix so that each request URL differs.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.data.entity.RemoteSetting;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.parse.GetListResponse;
import com.dramevo.multiplayer.data.parse.GetMaps;
import com.dramevo.multiplayer.data.parse.GetMcVersion;
import com.dramevo.multiplayer.data.parse.GetPlugins;
import com.dramevo.multiplayer.data.parse.GetPoster;
import com.dramevo.multiplayer.data.parse.GetQiNiuToken;
import com.dramevo.multiplayer.data.parse.GetSkins;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.SharedUtil;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;
import teamnet.AreaLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataRequest {
    private final static String posterUrl = "https://s3.amazonaws.com/game-region/001/poster.json?";

    public static String addBlacklist() {
        String userList = "";
        Gson gson = new Gson();
        return userList;
    }

    public static String removeBlacklist() {
        String jsonString = "";
        Gson gson = new Gson();
        return jsonString;
    }

    /**
     * Returns null when both the request and the asset fail. It also returns null when the request
     * fails with isForceRefresh true, since a forced refresh skips the bundled mapsweb.json copy.
     * Gson yields null for an empty body, so the getMaps call then throws and takes the same
     * fallback path.
     */
    public static List<WebMapItem> getMaps(Context context, boolean isForceRefresh) {
        List<WebMapItem> mapList = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get("http://api.gamebox.example:9800/mctools/maps")
                    .accept("application/json")
                    .body();
            GetMaps resource = gson.fromJson(jsonString, new TypeToken<GetMaps>() {
            }.getType());
            mapList = resource.getMaps();
        } catch (Exception e) {
            Log.e("dateRequest", "loadMaps", e);
            if (!isForceRefresh) {
                try {
                    InputStream is = context.getAssets().open("mapsweb.json");
                    String jsonString = FileUtil.inputStream2String(is);
                    GetMaps resource = gson.fromJson(jsonString, new TypeToken<GetMaps>() {
                    }.getType());
                    mapList = resource.getMaps();
                } catch (Exception ex) {
                    Log.e("dateRequest", "loadMaps", ex);
                }
            }
        }
        return mapList;
    }

    /**
     * Same flow as getMaps, with pluginsweb.json as the bundled fallback.
     */
    public static List<WebPluginsItem> getPlugins(Context context, boolean isForceRefresh) {
        List<WebPluginsItem> plugins = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get("http://api.gamebox.example:9800/mctools/plugins")
                    .accept("application/json")
                    .body();
            GetPlugins resource = gson.fromJson(jsonString, new TypeToken<GetPlugins>() {
            }.getType());
            plugins = resource.getPlugins();
        } catch (Exception e) {
            Log.e("dateRequest", "loadPlugins", e);
            if (!isForceRefresh) {
                try {
                    InputStream is = context.getAssets().open("pluginsweb.json");
                    String jsonString = FileUtil.inputStream2String(is);
                    GetPlugins resource = gson.fromJson(jsonString, new TypeToken<GetPlugins>() {
                    }.getType());
                    plugins = resource.getPlugins();
                } catch (Exception ex) {
                    Log.e("dateRequest", "loadPlugins", ex);
                }
            }
        }
        return plugins;
    }

    /**
     * Same flow as getMaps, with skinsweb.json as the bundled fallback.
     */
    public static List<WebSkinItem> getSkins(Context context, boolean isForceRefresh) {
        List<WebSkinItem> skins = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get("http://api.gamebox.example:9800/mctools/skins")
                    .accept("application/json")
                    .body();
            GetSkins resource = gson.fromJson(jsonString, new TypeToken<GetSkins>() {
            }.getType());
            skins = resource.getSkins();
        } catch (Exception e) {
            Log.e("dateRequest", "loadSkins", e);
            if (!isForceRefresh) {
                try {
                    InputStream is = context.getAssets().open("skinsweb.json");
                    String jsonString = FileUtil.inputStream2String(is);
                    GetSkins resource = gson.fromJson(jsonString, new TypeToken<GetSkins>() {
                    }.getType());
                    skins = resource.getSkins();
                } catch (Exception ex) {
                    Log.e("dateRequest", "loadSkins", ex);
                }
            }
        }
        return skins;
    }

    /**
     * Has no fallback and returns null on any failure.
     */
    public static GetSubject getSubject() {
        GetSubject getSubject = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get(UrlConstant.getSubjects() + GeneralUtils.randomAlphaNumeric(6))
                    .accept("application/json")
                    .body();
            getSubject = gson.fromJson(jsonString, new TypeToken<GetSubject>() {
            }.getType());
        } catch (Exception e) {
            Log.e("dateRequest", "loadSubjectItem", e);
        }
        return getSubject;
    }

    /**
     * Sends id and type as form fields in a POST and only logs the response. Failures are logged
     * and never reported to the caller.
     */
    public static void updateDownTimes(Long id, String type) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        Map<String, String> data = new HashMap<String, String>();
        data.put("id", id + "");
        data.put("type", type);
        try {
            String jsonString = HttpRequest.post("http://api.gamebox.example:9800/mctools/downtimes")
                    .accept("application/json")
                    .header("access_token", "")
                    .form(data)
                    .body();
            Log.e("dateRequest", jsonString);
        } catch (Exception e) {
            Log.e("dateRequest", "userLogin", e);
        }
    }

    /**
     * On any failure this returns the initial token value unchanged, never null.
     */
    public static String getQiNiuToken() {
        String token = "";
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get("http://api.gamebox.example:9800/timeline/getuploadpictoken")
                    .accept("application/json")
                    .body();
            GetQiNiuToken resource = gson.fromJson(jsonString, new TypeToken<GetQiNiuToken>() {
            }.getType());
            token = resource.getResponse();
        } catch (Exception e) {
            Log.e("dateRequest", "loadSubjectItem", e);
        }
        return token;
    }

    /**
     * Returns null on failure, so callers must check.
     */
    public static List<CommonProblems> getCommonProblems() {
        List<CommonProblems> commonProblems = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get(UrlConstant.getCommonProblemsConfig() + GeneralUtils.randomAlphaNumeric(6))
                    .accept("application/json")
                    .body();
            GetListResponse<CommonProblems> resource = gson.fromJson(jsonString, new TypeToken<GetListResponse<CommonProblems>>() {
            }.getType());
            commonProblems = resource.getResponse();
        } catch (Exception e) {
            Log.e("DataUtils", "loadCommonProblems", e);
        }
        return commonProblems;
    }

    /**
     * Errors are swallowed without logging, so a null result is the only sign of failure.
     */
    public static List<RoomDb> getQiNiuAreaList() {
        List<RoomDb> roomDbList = null;
        try {
            Gson gson = new Gson();
            String jsonString = HttpRequest.get(UrlConstant.getMobileOnlineRoom() + GeneralUtils.randomAlphaNumeric(5))
                    .accept("application/json")
                    .body();
            GetArea area = gson.fromJson(jsonString, new TypeToken<GetArea>() {
            }.getType());
            roomDbList = area.getRoomInfo();
        } catch (Exception e) {
        }
        return roomDbList;
    }

    /**
     * A fresh list is saved to AreaLocator, so loadLocalRegionList can return it later without the
     * network. A response without a region list is treated like a failure and falls back to the
     * local copy.
     */
    public static List<Region> getRegionList(Context context) {
        List<Region> list = null;
        try {
            Gson gson = new Gson();
            String jsonString = HttpRequest.get(UrlConstant.getNewServerList())
                    .accept("application/json")
                    .body();
            RegionList item = gson.fromJson(jsonString, new TypeToken<RegionList>() {
            }.getType());
            if (item != null && item.getRegionList() != null) {
                AreaLocator.getInstance(context).saveRegionList(gson.toJson(item.getRegionList()));
                list = item.getRegionList();
            } else {
                list = loadLocalRegionList(context);
            }
        } catch (Exception e) {
            list = loadLocalRegionList(context);
        }
        return list;
    }

    /**
     * Never returns null. It tries the list saved in AreaLocator first, then the bundled
     * regionList.json, and ends with an empty list. For example, with nothing saved and a good
     * asset, the asset list is returned and also saved, so the next call returns it from
     * AreaLocator.
     */
    public static List<Region> loadLocalRegionList(Context context) {
        List<Region> list = null;
        try {
            Gson gson = new Gson();
            list = AreaLocator.getInstance(context).getRegionList();
            if (list == null || list.size() == 0) {
                InputStream is = context.getAssets().open("regionList.json");
                String jsonString = inputStream2String(is);

                RegionList item = gson.fromJson(jsonString, new TypeToken<RegionList>() {
                }.getType());
                if (item != null && item.getRegionList() != null) {
                    AreaLocator.getInstance(context).saveRegionList(gson.toJson(item.getRegionList()));
                    list = item.getRegionList();
                } else {
                    list = new ArrayList<Region>();
                }
            }
        } catch (Exception ex) {
            list = new ArrayList<Region>();
        }
        return list;
    }

    /**
     * As a side effect, stores the meta message and code and the exactMatch JSON in SharedUtil,
     * whether they come from the server or from the bundled newMcVersion.json. It returns an empty
     * list only when both sources fail; a parsed file without a response list yields null.
     */
    public static List<McVersion> getQiNiuMcVersionList(Context context) {
        List<McVersion> versionList = null;
        Gson gson = new Gson();
        try {
            String jsonString = HttpRequest.get(UrlConstant.getMcVersionList() + GeneralUtils.randomAlphaNumeric(5))
                    .accept("application/json")
                    .body();
            GetMcVersion<McVersion, ExactMatch> area = gson.fromJson(jsonString, new TypeToken<GetMcVersion<McVersion, ExactMatch>>() {
            }.getType());

            // Each preference key is written only when its section is present, so previously
            // stored values remain when a response omits that section.
            if (area.getMeta() != null) {
                SharedUtil.NewInstance(context).putString("defaultVersionUrl", area.getMeta().getMsg());
                SharedUtil.NewInstance(context).putLong("defaultVersionUrlCode", area.getMeta().getCode());
            }
            if (area.getExactMatch() != null) {
                SharedUtil.NewInstance(context).putString("defaultVersionExactMatch", gson.toJson(area.getExactMatch()));
            }
            versionList = area.getResponse();
        } catch (Exception e) {
            try {
                InputStream is = context.getAssets().open("newMcVersion.json");
                String jsonString = inputStream2String(is);
                GetMcVersion<McVersion, ExactMatch> area = gson.fromJson(jsonString, new TypeToken<GetMcVersion<McVersion, ExactMatch>>() {
                }.getType());

                if (area.getMeta() != null) {
                    SharedUtil.NewInstance(context).putString("defaultVersionUrl", area.getMeta().getMsg());
                    SharedUtil.NewInstance(context).putLong("defaultVersionUrlCode", area.getMeta().getCode());
                }
                if (area.getExactMatch() != null) {
                    SharedUtil.NewInstance(context).putString("defaultVersionExactMatch", gson.toJson(area.getExactMatch()));
                }
                versionList = area.getResponse();
            } catch (Exception ex) {
                Log.e("DataUtils", ex.toString());
                versionList = new ArrayList<McVersion>();
            }
        }
        return versionList;
    }

    /**
     * Never returns null: any failure or null parse gives an empty GetPoster. The connect limit is
     * 5 s.
     */
    public static GetPoster getQiNiuPoster() {
        GetPoster item = null;
        try {
            Gson gson = new Gson();
            String jsonString = HttpRequest.get(posterUrl + GeneralUtils.randomAlphaNumeric(5))
                    .connectTimeout(5000)
                    .accept("application/json")
                    .body();
            item = gson.fromJson(jsonString, new TypeToken<GetPoster>() {
            }.getType());
            if (item == null)
                item = new GetPoster();

        } catch (Exception e) {
            Log.e("DataRequest", "failed load poster");
            item = new GetPoster();
        }
        return item;
    }


    /**
     * Never returns null. Timing is reported only after the body arrives, so failed requests
     * report nothing. The limits are 3 s to connect and 5 s to read.
     */
    public static LatestVersion getLatestVersion()
    {
        LatestVersion item = null;
        try
        {
            Gson gson = new Gson();
            long startTime = System.currentTimeMillis();
            String jsonString = HttpRequest.get("https://s3.amazonaws.com/game-region/001/latest-version.json?" + GeneralUtils.randomAlphaNumeric(5))
                    .connectTimeout(3000)
                    .readTimeout(5000)
                    .accept("application/json")
                    .body();
            NetworkUtil.reportTimingToGA("AWS","getLatestVersion","success",startTime);
            item =  gson.fromJson(jsonString, LatestVersion.class);
            if(item == null){
                item =new LatestVersion();
            }
        }catch (Exception e) {
            Log.e("GetLatestVersion","GetLatestVersion Failed");
            item = new LatestVersion();
        }
        return item;
    }

    /**
     * This request has no random suffix and only a 3 s connect limit; like the others, it never
     * returns null.
     */
    public static RemoteSetting getRemoteSetting()
    {
        RemoteSetting item = null;
        try
        {
            Gson gson = new Gson();
            String jsonString = HttpRequest.get("https://s3.amazonaws.com/game-region/001/remote-setting.json")
                    .connectTimeout(3000)
                    .accept("application/json")
                    .body();
            item =  gson.fromJson(jsonString, RemoteSetting.class);
            if(item == null){
                item =new RemoteSetting();
            }
        }catch (Exception e) {
            Log.e("getRemoteSetting","getRemoteSetting Failed");
            item = new RemoteSetting();
        }
        return item;
    }

    /**
     * Reads one byte per call until the end of the stream and decodes the bytes with the platform
     * default charset. It does not close the stream.
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }
        return baos.toString();
    }
}
