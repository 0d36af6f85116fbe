/*
 * Maps the device locale's country code to a game region and stores that region in AreaLocator.
 * updateRegion takes the region list from AreaLocator, or from the bundled regionList.json asset
 * when AreaLocator has none. It then finds a region id whose country set in getRegionCountryMap
 * holds the code, and saves the matching Region's id and its Gson JSON. isSpecialCountry checks
 * the same locale country separately against a fixed list.
 */
package com.dramevo.multiplayer.util;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.reflect.TypeToken;
import teamnet.AreaLocator;

public class RegionChecker {

    public boolean isSpecialCountry(){
        // Compares the default locale's country code with five fixed codes; any other code returns
        // false.
        String cc = Locale.getDefault().getCountry();
        if (
                "JP".equals(cc) ||
                        "KR".equals(cc) ||
                        "TH".equals(cc) ||
                        "RU".equals(cc) ||
                        "TR".equals(cc)
                ) {
            return true;
        }
        return false;
    }

    public boolean updateRegion() {
        String cc = Locale.getDefault().getCountry();
        List<Region> regions = AreaLocator.getInstance(App.getAppContext()).getRegionList();
        if (regions == null) {
            try {
                String regionJson = WebDataLoader.readStream(App.getInstance().getAssets().open("regionList.json"));
                Gson gson = new Gson();
                // The asset is parsed as RegionList, and any failure to open, read or parse it
                // makes updateRegion return false without touching AreaLocator.
                regions = gson.fromJson(regionJson, new TypeToken<RegionList>(){}.getType());
            } catch (Exception e) {
                return false;
            }
        }
        HashMap<Integer, Set<String>> ccList = getRegionCountryMap();
        // Stays 0 when no country set holds the code, and the loop below then looks for a region
        // with id 0.
        int gameRegion = 0;
        // HashMap key order is unspecified, so when a code appears in more than one set, the
        // chosen id depends on that order; 1004 and 100701 share one set object and always match
        // together.
        for (int region: ccList.keySet()) {
            if (ccList.get(region).contains(cc)) {
                gameRegion = region;
                break;
            }
        }
        // the last matching region wins
        Region currentRegion = null;
        for (Region region: regions) {
            if (region.getId() == gameRegion) {
                currentRegion = region;
            }
        }
        // When no region has the chosen id, the method returns false and the stored region stays
        // as it was.
        if (currentRegion == null) {
            return false;
        }
        AreaLocator.getInstance(App.getAppContext()).setRegionId(currentRegion.getId());
        AreaLocator.getInstance(App.getAppContext()).setRegionJson(new Gson().toJson(currentRegion));
        return true;
    }

    public HashMap<Integer, Set<String>> getRegionCountryMap() {
        // Builds a new map on each call, with region ids as keys and sets of country codes as
        // values, for updateRegion to search.
        HashMap<Integer, Set<String>> returnVal = new HashMap<>();

        Set<String> cc1002 = new HashSet<>();
        cc1002.add("");
        cc1002.add("");
        cc1002.add("");
        returnVal.put(1002, cc1002);

        Set<String> cc1003 = new HashSet<>();
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("EE");
        cc1003.add("");
        cc1003.add("");
        cc1003.add("");
        returnVal.put(1003, cc1003);

        Set<String> cc100301 = new HashSet<>();
        cc100301.add("");
        returnVal.put(100301, cc100301);

        Set<String> cc100302 = new HashSet<>();
        cc100302.add("");
        returnVal.put(100302, cc100302);

        Set<String> cc1004 = new HashSet<>();
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        cc1004.add("");
        returnVal.put(1004, cc1004);
        // The same set object is stored under two ids, so a change to it shows up under both keys.
        returnVal.put(100701, cc1004);

        Set<String> cc100402 = new HashSet<>();
        cc100402.add("");
        returnVal.put(100402, cc100402);

        Set<String> cc1005 = new HashSet<>();
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        cc1005.add("");
        returnVal.put(1005, cc1005);

        Set<String> cc1006 = new HashSet<>();
        cc1006.add("");
        returnVal.put(1006, cc1006);

        Set<String> cc1007 = new HashSet<>();
        cc1007.add("");
        returnVal.put(1007, cc1007);
        return returnVal;
    }
}
