/*
 * Loads the app's JSON data from remote endpoints and bundled assets, parsing it with Gson, or
 * with org.json for the price list. Remote loaders call HttpRequest and take the body as a string,
 * then usually fall back to an asset file when anything throws. Asset-only loaders go through
 * App.getContext() and the shared readStream helper. Failures are swallowed everywhere, and each
 * loader has its own failure result (null, an empty list or a default object), so callers must
 * check per method. Several loaders also write what they read into LocalDataCache as a side
 * effect.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.data.parse.CreateConfig;
import com.dramevo.multiplayer.data.parse.GetListResponse;
import com.dramevo.multiplayer.data.parse.GetMaps;
import com.dramevo.multiplayer.data.parse.GetMcVersion;
import com.dramevo.multiplayer.data.parse.GetPlugins;
import com.dramevo.multiplayer.data.parse.GetQiNiuToken;
import com.dramevo.multiplayer.data.parse.GetSkins;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import teamnet.AreaLocator;

public class WebDataLoader {
    public static final String SPECIAL_THANKS_URL = "https://s3.amazonaws.com/gameportal-region/001/static/special-thanks.html";
    public static final String RANKING_URL = "http://static.gameportal.example/game/rank/ranking.html";
    public static final String NEW_RANKING_URL = "http://static.gameportal.example/game/rank/newRanking.html";
    public static final String NEW_RANKING_CN_URL = "http://static.gameportal-cn.example/game/rank/" + "newRanking.html";
    public static final String VIP_LOGO_URL = "http://static.gameportal.example/game/vipConfig/vipPrivilege/vip_logo.png";
    public static final String MAPS_PAGE_URL = "http://ols.gameportal.example/Mc/index.html";
    /**
     * These three end in "?", so the random suffix each loader appends becomes the query string
     * rather than part of the path.
     */
    private static final String POSTER_URL = "https://s3.amazonaws.com/gameportal-region/001/poster.json?";
    private static final String CREATE_CONFIG_URL = "http://cdn.gameportal.example/json/createCloudConfig.json?";
    private static final String TALENT_URL = "http://cdn.gameportal.example/json/talent.json?";

    /**
     * Fetches the remote map list and parses it into GetMaps. Any failure falls back to the
     * bundled mapsweb.json unless justWeb is true: a network error, bad JSON, or an empty body
     * (Gson then yields null and getMaps throws NullPointerException). Returns null when justWeb
     * is true and the fetch fails, or when both sources fail; a parsed object whose list is null
     * also yields null.
     */
    public static List<WebMapItem> loadMaps(Context ctx, boolean justWeb) {
        List<WebMapItem> items = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String str = HttpRequest.get(ApiClient.MAPS_URL).contentType("application/json").body();
            GetMaps getItem = reader.fromJson(str, new com.google.gson.reflect.TypeToken<GetMaps>() {}.getType());
            items = getItem.getMaps();
        } catch (Exception ex) {
            Log.e("dateRequest", "loadMaps", ex);
            try {
                // justWeb skips the asset copy, so the caller gets null instead of bundled data.
                if (!justWeb) {
                    AssetManager am = ctx.getAssets();
                    InputStream is = am.open("mapsweb.json");
                    String local = FileUtil.readText(is);
                    GetMaps getItem = reader.fromJson(local, new com.google.gson.reflect.TypeToken<GetMaps>() {}.getType());
                    items = getItem.getMaps();
                }
            } catch (Exception ex1) {
                Log.e("dateRequest", "loadMaps", ex1);
            }
        }
        return items;
    }

    /**
     * Same fetch, then bundled pluginsweb.json fallback as loadMaps, with the same null cases.
     */
    public static List<WebPluginsItem> loadPlugins(Context ctx, boolean justWeb) {
        List<WebPluginsItem> items = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String str = HttpRequest.get(ApiClient.PLUGINS_URL).contentType("application/json").body();
            GetPlugins getItem = reader.fromJson(str, new com.google.gson.reflect.TypeToken<GetPlugins>() {}.getType());
            items = getItem.getPlugins();
        } catch (Exception ex) {
            Log.e("dateRequest", "loadPlugins", ex);
            try {
                if (!justWeb) {
                    AssetManager am = ctx.getAssets();
                    InputStream is = am.open("pluginsweb.json");
                    String local = FileUtil.readText(is);
                    GetPlugins getItem = reader.fromJson(local, new com.google.gson.reflect.TypeToken<GetPlugins>() {}.getType());
                    items = getItem.getPlugins();
                }
            } catch (Exception ex1) {
                Log.e("dateRequest", "loadPlugins", ex1);
            }
        }
        return items;
    }

    /**
     * Same pattern as loadMaps, using bundled skinsweb.json as the fallback.
     */
    public static List<WebSkinItem> loadSkins(Context ctx, boolean justWeb) {
        List<WebSkinItem> items = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String str = HttpRequest.get(ApiClient.SKINS_URL).contentType("application/json").body();
            GetSkins getSkins = reader.fromJson(str, new com.google.gson.reflect.TypeToken<GetSkins>() {}.getType());
            items = getSkins.getSkins();
        } catch (Exception ex) {
            Log.e("dateRequest", "loadSkins", ex);
            try {
                if (!justWeb) {
                    AssetManager am = ctx.getAssets();
                    InputStream is = am.open("skinsweb.json");
                    String local = FileUtil.readText(is);
                    GetSkins getItem = reader.fromJson(local, new com.google.gson.reflect.TypeToken<GetSkins>() {}.getType());
                    items = getItem.getSkins();
                }
            } catch (Exception ex1) {
                Log.e("dateRequest", "loadSkins", ex1);
            }
        }
        return items;
    }

    /**
     * No local fallback: returns null if the request or parse fails, and also when the body is
     * empty. The base URL comes from UrlConstant.getSubjects and gets a new suffix from
     * GeneralUtils.randomAlphaNumeric(6) on each call.
     */
    public static GetSubject loadSubjectItem() {
        GetSubject getItem = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String str = HttpRequest.get(UrlConstant.getSubjects() + GeneralUtils.randomAlphaNumeric(6)).contentType("application/json").body();
            getItem = reader.fromJson(str, new com.google.gson.reflect.TypeToken<GetSubject>() {}.getType());
        } catch (Exception ex) {
            Log.e("dateRequest", "loadSubjectItem", ex);
        }
        return getItem;
    }

    /**
     * Posts id and type as form fields and only logs the reply; nothing is returned and failures
     * are swallowed. The id becomes text by string concatenation, so 42L is sent as "42" and a
     * null downtimeId as "null".
     */
    public static void reportDowntime(Long downtimeId, String post) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + downtimeId);
        params.put("type", post);
        try {
            String str = HttpRequest.post(ApiClient.DOWNTIMES_URL).contentType("application/json").header("access_token", "").form(params).body();
            Log.e("dateRequest", str);
        } catch (Exception ex) {
            Log.e("dateRequest", "userLogin", ex);
        }
    }

    /**
     * Returns the empty string when the request or parsing fails, but null if the parsed
     * GetQiNiuToken carries a null response, so callers should check both. UPLOAD_PIC_TOKEN_URL
     * was already resolved when ApiClient loaded.
     */
    public static String loadQiniuToken() {
        String str = "";
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String json = HttpRequest.get(ApiClient.UPLOAD_PIC_TOKEN_URL).contentType("application/json").body();
            GetQiNiuToken token = reader.fromJson(json, new com.google.gson.reflect.TypeToken<GetQiNiuToken>() {}.getType());

            str = token.getResponse();
        } catch (Exception ex) {
            Log.e("dateRequest", "loadSubjectItem", ex);
        }
        return str;
    }

    /**
     * Returns null on any failure, with no bundled fallback; the list is whatever getResponse
     * holds, which may itself be null.
     */
    public static List<CommonProblems> loadCommonProblems() {
        List<CommonProblems> list = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String json = HttpRequest.get(UrlConstant.getCommonProblemsConfig() + GeneralUtils.randomAlphaNumeric(6)).contentType("application/json").body();
            GetListResponse<CommonProblems> getListResponse = reader.fromJson(json, new com.google.gson.reflect.TypeToken<GetListResponse<CommonProblems>>() {}.getType());

            list = getListResponse.getResponse();
        } catch (Exception ex) {
            Log.e("DataUtils", "loadCommonProblems", ex);
        }
        return list;
    }

    /**
     * Never returns null. AreaLocator's list is used when non-empty, otherwise bundled
     * regionList.json. An empty list results when the asset is missing, unparseable or has no
     * region list. Any exception, including one from AreaLocator, also ends in an empty list.
     */
    public static List<Region> loadRegions(Context context) {
        List<Region> list = new ArrayList<Region>();
        try {
            com.google.gson.Gson reader = new com.google.gson.Gson();
            list = AreaLocator.getInstance(context).getRegions();
            if (list == null || list.size() == 0) {
                AssetManager am = context.getAssets();
                InputStream is = am.open("regionList.json");
                String local = readStream(is);
                RegionList getListReponse = reader.fromJson(local, new com.google.gson.reflect.TypeToken<RegionList>() {}.getType());

                if (getListReponse != null && getListReponse.getRegionList() != null) {
                    list = getListReponse.getRegionList();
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
     * Fetches the version list and, as a side effect, stores the meta message, meta code and
     * exact-match JSON in LocalDataCache before returning the list. If anything throws, the same
     * parse and cache writes are repeated with bundled newMcVersion.json; if that also fails, the
     * result is an empty list. A response that parses but has a null list returns null, since only
     * exceptions trigger the fallback.
     */
    public static List<McVersion> loadMcVersions(Context context) {
        List<McVersion> list = null;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            String json = HttpRequest.get(UrlConstant.getMcVersionList() + GeneralUtils.randomAlphaNumeric(5))
                    .contentType("application/json").body();
            // The anonymous TypeToken subclass carries both type arguments, which
            // GetMcVersion.class alone would lose to erasure.
            GetMcVersion<McVersion, ExactMatch> versionResponse = gson.fromJson(json, new com.google.gson.reflect.TypeToken<GetMcVersion<McVersion, ExactMatch>>() {}.getType());
            //获取defaultVersionUrl和defaultVersionUrlCode并更新
            if(versionResponse.getMeta()!=null){
                LocalDataCache.getInstance().saveDefaultString("defaultVersionUrl",versionResponse.getMeta().getMsg());
                // The meta code is stored widened to long, so 3 is saved as 3L under
                // defaultVersionUrlCode; the meta message goes under defaultVersionUrl.
                LocalDataCache.getInstance().saveDefaultLong("defaultVersionUrlCode",(long)versionResponse.getMeta().getCode());
            }
            if(versionResponse.getExactMatch()!=null){
                // ExactMatch is re-serialized with the same Gson, so the cache holds Gson's form
                // of the object, not the raw response text.
                LocalDataCache.getInstance().saveDefaultString("defaultVersionExactMatch",gson.toJson(versionResponse.getExactMatch()));
            }
            list = versionResponse.getResponse();
        } catch (Exception e) {
            Log.e("DataUtils", e.toString());
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("newMcVersion.json");
                String local = readStream(is);
                GetMcVersion<McVersion, ExactMatch> versionResponse = gson.fromJson(local, new com.google.gson.reflect.TypeToken<GetMcVersion<McVersion, ExactMatch>>() {}.getType());
                //获取defaultVersionUrl和defaultVersionUrlCode并更新
                if(versionResponse.getMeta()!=null){
                    LocalDataCache.getInstance().saveDefaultString("defaultVersionUrl",versionResponse.getMeta().getMsg());
                    LocalDataCache.getInstance().saveDefaultLong("defaultVersionUrlCode",(long)versionResponse.getMeta().getCode());
                }
                if(versionResponse.getExactMatch()!=null){
                    LocalDataCache.getInstance().saveDefaultString("defaultVersionExactMatch",gson.toJson(versionResponse.getExactMatch()));
                }
                // The asset copy overwrites the same three cache keys, so after a network failure
                // the cache reflects the bundled file.
                list = versionResponse.getResponse();
            } catch (Exception ex) {
                Log.e("DataUtils", ex.toString());
                list = new ArrayList<McVersion>();
            }
        }
        return list;
    }

    /**
     * Reads only the bundled newMcVersion.json, through App.getContext() instead of a parameter,
     * and never returns null; unlike loadMcVersions it writes nothing to LocalDataCache.
     */
    public static List<McVersion> loadLocalMcVersions(){
        List<McVersion> list = null;
        try {
            AssetManager am = App.getContext().getAssets();
            InputStream is = am.open("newMcVersion.json");
            String local = readStream(is);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            GetMcVersion<McVersion, ExactMatch> versionResponse = gson.fromJson(local, new com.google.gson.reflect.TypeToken<GetMcVersion<McVersion, ExactMatch>>() {}.getType());
            list = versionResponse != null ? versionResponse.getResponse() : null;
            if(list==null){
                list = new ArrayList<McVersion>();
            }
        } catch (Exception ex) {
            Log.e("DataUtils", ex.toString());
            list = new ArrayList<McVersion>();
        }
        return list;
    }

    /**
     * Tries the remote config with a timeout value of 5000 passed to HttpRequest, then bundled
     * poster.json, then a default AppConfig, so it never returns null. An empty remote body parses
     * to null and is replaced by a default AppConfig rather than falling back to the asset.
     */
    public static AppConfig loadAppConfig(Context context) {
        AppConfig list = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String json = HttpRequest.get(POSTER_URL + GeneralUtils.randomAlphaNumeric(5)).timeout(5000).contentType("application/json").body();
            list = reader.fromJson(json, new com.google.gson.reflect.TypeToken<AppConfig>() {}.getType());
            if (list == null) {
                list = new AppConfig();
            }
        } catch (Exception ex) {
            try {
                AssetManager am = context.getAssets();
                InputStream is = am.open("poster.json");
                String local = readStream(is);
                list = reader.fromJson(local, new com.google.gson.reflect.TypeToken<AppConfig>() {}.getType());
                if (list == null) {
                    list = new AppConfig();
                }
            } catch (Exception exx) {
                list = new AppConfig();
            }
        }
        return list;
    }

    /**
     * Same three-level fallback as loadAppConfig with a timeout value of 2000. A successful remote
     * result is also re-serialized and saved through saveCloudCreateConfig; the bundled
     * createCloudConfig.json copy is never saved. Never returns null.
     */
    public static CreateConfig loadCreateConfig(Context context) {
        CreateConfig list = null;
        com.google.gson.Gson reader = new com.google.gson.Gson();
        try {
            String json = HttpRequest.get(CREATE_CONFIG_URL + GeneralUtils.randomAlphaNumeric(5)).timeout(2000).contentType("application/json").body();
            list = reader.fromJson(json, new com.google.gson.reflect.TypeToken<CreateConfig>() {}.getType());
            if(list!=null){
                LocalDataCache.getInstance().saveCloudCreateConfig(reader.toJson(list));
            }else{
                list=new CreateConfig();
            }
        } catch (Exception ex) {
            try {
                InputStream is = context.getAssets().open("createCloudConfig.json");
                String local = readStream(is);
                list = reader.fromJson(local, new com.google.gson.reflect.TypeToken<CreateConfig>() {}.getType());
                if (list == null) {
                    list = new CreateConfig();
                }
            } catch (Exception exx) {
                list = new CreateConfig();
            }
        }
        return list;
    }

    /**
     * Reads only the bundled gameVersionSupport.json; returns null when the file is missing,
     * unreadable or empty, and the exception is swallowed.
     */
    public static GameVersionSupport loadGameVersionSupport() {
        GameVersionSupport list = null;
        try {
            String local = readStream(App.getContext().getAssets().open("gameVersionSupport.json"));
            list = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<GameVersionSupport>() {}.getType());
            if (list == null) {
                list = null;
            }
        } catch (Exception exx) {
        }
        return list;
    }

    /**
     * Returns an empty HttpResponse when the request or parse throws, but null when the body is
     * empty, since Gson returns null for empty input without throwing.
     */
    public static HttpResponse<List<Talent>> loadTalents() {
        HttpResponse<List<Talent>> httpResponse = null;
        try {
            String json = HttpRequest.get(TALENT_URL + GeneralUtils.randomAlphaNumeric(5)).timeout(2000).contentType("application/json").body();
            httpResponse = new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<HttpResponse<List<Talent>>>() {}.getType());
        } catch (Exception e) {
            httpResponse = new HttpResponse<>();
        }
        return httpResponse;
    }

    /**
     * Reads bundled priceList.json and hands the text to parsePriceList; null if the asset can't
     * be read or parsing fails.
     */
    public static Map<String, Float> loadPriceList(Context context) {
        Map<String, Float> priceMap = null;
        try {
            InputStream is = context.getAssets().open("priceList.json");
            String data = WebDataLoader.readStream(is);
            priceMap = parsePriceList(data);
        } catch (Exception e) {
        }
        return priceMap;
    }

    /**
     * Expects an object with a "data" array of entries, each holding "productId" and a numeric
     * "price". For example, {"data":[{"productId":"a","price":0.99}]} gives {a=0.99f}, and an
     * empty array gives an empty map. A later entry with the same productId overwrites the earlier
     * one, and any missing field or bad entry discards the whole map, returning null rather than a
     * partial result.
     */
    public static Map<String, Float> parsePriceList(String jsonStr) {
        Map<String, Float> priceMap = null;
        try {
            priceMap = new HashMap<String, Float>();
            JSONObject jobj = new JSONObject(jsonStr);
            JSONArray priceArray = jobj.getJSONArray("data");
            for (int i = 0; i < priceArray.length(); i++) {
                JSONObject obj = (JSONObject) priceArray.get(i);
                String productId = obj.getString("productId");
                // The value is narrowed from double to float before storing.
                float price = (float) obj.getDouble("price");
                priceMap.put(productId, price);
            }
        } catch (Exception ex) {
            priceMap = null;
        }
        return priceMap;
    }

    /**
     * Reads only bundled poster.json, through App.getContext(); unlike loadAppConfig, it returns
     * null instead of a default AppConfig on failure.
     */
    public static AppConfig loadLocalAppConfig() {
        try {
            String local = readStream(App.getContext().getAssets().open("poster.json"));
            AppConfig config = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<AppConfig>() {
            }.getType());
            if (config != null) {
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //加载荣耀殿堂
    public static List<HonorWall> loadHonorWall() {
        // The raw asset text is saved through saveTotalHonor only when it parsed to a non-null
        // list; on any failure nothing is cached and an empty list is returned.
        try {
            String local = readStream(App.getContext().getAssets().open("honorWall.json"));
            List<HonorWall> list = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<List<HonorWall>>() {
            }.getType());
            if (list != null) {
                LocalDataCache.getInstance().saveTotalHonor(local);
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<HonorWall>();
    }

    /**
     * 加载职业列表
     *
     * @return {@link List<Occupation>}
     */
    public static List<Occupation> loadOccupations() {
        // Same as loadHonorWall: the raw occupation.json text goes to saveMiniGameOccupation only
        // after a successful parse, and failures give an empty list.
        try {
            String local = readStream(App.getContext().getAssets().open("occupation.json"));
            List<Occupation> list = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<List<Occupation>>() {
            }.getType());
            if (list != null) {
                LocalDataCache.getInstance().saveMiniGameOccupation(local);
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<Occupation>();
    }

    /**
     * 加载大神榜单
     *
     * @param name 文件名
     * @return {@link Map}
     */
    public static Map<String, Map<String, List<SuperPlayerPage>>> loadSuperPlayerPages(String name) {
        // name is the asset file name without extension, so "x" opens x.json. Returns null when
        // that file is missing or doesn't parse as a map of maps of lists.
        try {
            String local = readStream(App.getContext().getAssets().open(name + ".json"));
            Map<String, Map<String, List<SuperPlayerPage>>> map = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<Map<String, Map<String, List<SuperPlayerPage>>>>() {
            }.getType());
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads one byte at a time until read returns -1, then decodes all bytes at once with
     * ByteArrayOutputStream.toString, which uses the platform default charset. Decoding only at
     * the end keeps multi-byte characters from being split.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }

        return bo.toString();
    }

    /**
     * Returns null, not an empty string, when the asset is missing or unreadable; an empty file
     * gives "".
     */
    public static String readAssetText(Context ctx, String fileName) {
        String text = null;
        try {
            text = readStream(ctx.getAssets().open(fileName));
        } catch (Exception e) {
        }
        return  text;
    }


    /**
     * Reads bundled privilege.json as a list of rows; failures are logged and give an empty outer
     * list, never null.
     */
    public static List<List<Privilege>> loadPrivileges() {
        try {
            String local = readStream(App.getContext().getAssets().open("privilege.json"));
            List<List<Privilege>> list = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<List<List<Privilege>>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            Log.e("PrivilegeInfo", e.toString());
        }
        return new ArrayList<List<Privilege>>();
    }

    /**
     * Reads only bundled vipConfigOversea.json; returns null on failure after logging.
     */
    public static VipConfig loadVipConfig() {
        try {
            String local = readStream(App.getContext().getAssets().open("vipConfigOversea.json"));
            VipConfig config = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<VipConfig>() {
            }.getType());
            if (config != null) {
                return config;
            }
        } catch (Exception e) {
            Log.e("PrivilegeInfo", e.toString());
        }
        return null;
    }

    /**
     * Reads bundled partnerLevelConfig.json as a plain JSON array of integers. Returns null on
     * failure, so unlike loadPrivileges callers must null-check.
     */
    public static List<Integer> loadPartnerLevels() {
        try {
            String local = readStream(App.getContext().getAssets().open("partnerLevelConfig.json"));
            List<Integer> levels = new com.google.gson.Gson().fromJson(local, new com.google.gson.reflect.TypeToken<List<Integer>>() {
            }.getType());
            if (levels != null) {
                return levels;
            }
        } catch (Exception e) {
            Log.e("partnerLevelConfig", e.toString());
        }
        return null;
    }
}
