/*
 * Chooses a server region from the country of the device's default locale. isAutoChoose only
 * reports whether that country is one of five that have a dedicated region. chooseServerByLang
 * gets the region list from AreaLocator, or from the bundled regionList.json asset when that list
 * is null. It maps the country to a region id through getCountryDistribution. When a region with
 * that id exists, it stores the region's id and Gson JSON back in AreaLocator and returns true.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.webapi.DataRequest;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;
import teamnet.AreaLocator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocaleUtil {


    public boolean isAutoChoose(){
        boolean flag = false;

        Locale locale = Locale.getDefault();
        String currentCountry = locale.getCountry();

        // True only for TH, JP, KR, TR and RU; each of these codes is the sole member of its own
        // set in getCountryDistribution.
        switch (currentCountry) {
            case "TH":
                flag = true;
                break;
            case "JP":
                flag = true;
                break;
            case "KR":
                flag = true;
                break;
            case "TR":
                flag = true;
                break;
            case "RU":
                flag = true;
                break;
        }
        return flag;
    }

    public boolean chooseServerByLang(){
        boolean flag = false;

        Locale locale = Locale.getDefault();
        String currentCountry = locale.getCountry();

        List<Region> regionList = AreaLocator.getInstance(App.getContext()).getRegionList();

        if(regionList == null){
            try{
                InputStream inputStream = App.getApp().getAssets().open("regionList.json");

                String json = DataRequest.inputStream2String(inputStream);
                regionList = new Gson().fromJson(json, new TypeToken<RegionList>() {
                }.getType());
            }catch (Exception e){
                // Any failure opening or parsing the asset returns false before AreaLocator is
                // touched.
                return flag;
            }
        }

        //根据国家码获得服务器的id。
        HashMap<Integer, Set<String>> countryDistribution = getCountryDistribution();
        // Stays 0 when no set holds the country, so the region search below then looks for a
        // region whose id is 0.
        Integer temp = 0;
        // No code appears in two sets, so HashMap iteration order cannot change the result; for
        // example "RU" matches only key 100301, never 1003.
        for (Integer key : countryDistribution.keySet()){
            Set<String> countryCodes = countryDistribution.get(key);
            if (countryCodes.contains(currentCountry)){
                temp = key;
                break;
            }
        }
        //temp 就是服务器的id
        Region regionInfo = null;
        // The loop does not stop at a match, so if two regions share the id the last one wins.
        for (Region region : regionList){
            if (region.getId() == temp){
                regionInfo = region;
            }
        }

        // An id missing from the list ends here with false and leaves AreaLocator unchanged.
        if(regionInfo == null){
            flag = false;
        }else{
            // The id and the JSON are written together, so both describe the same region.
            AreaLocator.getInstance(App.getContext()).setRegionId(regionInfo.getId());
            AreaLocator.getInstance(App.getContext()).setRegionJson(new Gson().toJson(regionInfo));
            flag = true;
        }

        return flag;
    }

    public HashMap<Integer, Set<String>> getCountryDistribution(){

        // A new map is built on every call. Keys are region ids; values are two-letter country
        // codes in the form Locale.getCountry returns.
        HashMap<Integer, Set<String>> map = new HashMap<>();

        Set<String> northAmerica = new HashSet<String>();
        northAmerica.add("US");
        northAmerica.add("CA");//加拿大
        northAmerica.add("MX");//墨西哥
        map.put(1002, northAmerica);

        Set<String> europe = new HashSet<String>();
        europe.add("ES");//西班牙
        europe.add("FR");//法国
        europe.add("IT");//意大利
        europe.add("CZ");//捷克
        europe.add("MA");//摩洛哥
        europe.add("GB");//英国
        europe.add("DK");//丹麦
        europe.add("AT");//奥地利
        europe.add("BE");//比利时
        europe.add("CH");//瑞士
        europe.add("DE");//德国
        europe.add("LI");//列支敦士登
        europe.add("LU");//卢森堡
        europe.add("UA");//乌克兰
        europe.add("RO");//罗马尼亚
        europe.add("KZ");//哈萨克斯坦
        europe.add("PL");//波兰
        europe.add("BY");//白俄罗斯
        europe.add("IQ");//伊拉克
        europe.add("PT");//葡萄牙
        europe.add("SA");//沙特阿拉伯
        europe.add("NL");//荷兰
        europe.add("AT");//奥地利
        europe.add("LV");//拉脱维亚
        europe.add("BG");//保加利亚
        europe.add("LT");//立陶宛
        europe.add("HU");//匈牙利
        europe.add("GR");//希腊
        europe.add("EE");//爱沙尼亚
        europe.add("IE");//爱尔兰
        europe.add("SK");//斯洛伐克
        europe.add("RS");//塞尔维亚
        map.put(1003, europe);

        Set<String> russia = new HashSet<String>();
        russia.add("RU");
        map.put(100301, russia);

        Set<String> turkey = new HashSet<String>();
        turkey.add("TR");
        map.put(100302, turkey);

        Set<String> southeastAsia = new HashSet<String>();
        southeastAsia.add("MY");//马来西亚
        southeastAsia.add("CN");//中国
        southeastAsia.add("TW");//中国台湾
        southeastAsia.add("PH");//菲律宾
        southeastAsia.add("ID");//印尼
        southeastAsia.add("VN");//越南
        southeastAsia.add("IN");//印度
        southeastAsia.add("AU");//澳大利亚
        southeastAsia.add("SG");//新加坡
        map.put(1004, southeastAsia);

        Set<String> thailand = new HashSet<String>();
        thailand.add("TH");
        map.put(100402, thailand);

        Set<String> south_america = new HashSet<String>();
        south_america.add("BR");//巴西
        south_america.add("CO");//哥伦比亚
        south_america.add("AR");//阿根廷
        south_america.add("CL");//智利
        south_america.add("PE");//秘鲁
        south_america.add("CR");//哥斯达黎加
        south_america.add("EC");//厄瓜多尔
        south_america.add("VE");//委内瑞拉
        map.put(1005, south_america);

        Set<String> korea = new HashSet<String>();
        korea.add("KR");
        map.put(1006, korea);

        Set<String> japan = new HashSet<String>();
        japan.add("JP");
        map.put(1007, japan);

        return map;
    }

}
