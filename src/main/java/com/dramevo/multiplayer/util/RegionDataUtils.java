/*
 * Helpers for account and region data. One parses account JSON into AccountCenter. Others derive
 * the current region's name and slug through AreaLocator and pick a poster image URL for the app's
 * localization prefix. The device country decides region order: it is matched against
 * RegionChecker's region-to-country map to put the matching region first in a list, or to pick a
 * default region. An email format check is also included.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Poster;
import com.lanlalin.game.entity.Region;
import com.google.gson.reflect.TypeToken;
import teamnet.AreaLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class RegionDataUtils {

    /**
     * Returns 0 once a non-null AccountCenter is parsed and handed to AccountCenter.setObject.
     * Returns 1 for a null parse result or any exception, which is logged.
     */
    public static int parseAccountInfo(Context context, String infoData) {
        Gson gson = new Gson();
        try {
            AccountCenter center = gson.fromJson(infoData, new TypeToken<AccountCenter>() {
            }.getType());
            if (center != null) {
                AccountCenter.setObject(center, context);
                return 0;
            }
        } catch (Exception e) {
            Log.e("DataUtils", "infoParse", e);
        }
        return 1;
    }

    /**
     * Returns the current region's name, or an empty string when no region id is kept or any
     * lookup throws.
     */
    public static String getCurrentRegionName() {
        String currentRegion = "";
        try {
            currentRegion = AreaLocator.getInstance(App.getInstance()).getRegionId() != 0 ? AreaLocator.getInstance(App.getInstance()).getCurrentRegion().getName() : currentRegion;
        } catch (Exception e) {

        }
        return currentRegion;
    }

    /**
     * Builds a slug from the region name by turning spaces into hyphens and lowercasing: "North
     * America" becomes "north-america". An empty name comes back unchanged.
     */
    public static String getCurrentRegionSlug(){
        String name = getCurrentRegionName();
        return name.length() != 0 ? name.replaceAll(" ", "-").toLowerCase() : name;
    }

    /**
     * Prefers the image mapped to the app's localization prefix string. The plain URL is the
     * fallback when no such entry exists or when any lookup throws.
     */
    public static String getPosterUrl(Poster poster) {
        String localeKey;
        try {
            localeKey = App.getInstance().getString(R.string.localization_prefix);
            if (poster.getImgs() != null && poster.getImgs().containsKey(localeKey))
                return poster.getImgs().get(localeKey);
            return poster.getUrl();
        } catch (Exception e) {
            return poster.getUrl();
        }
    }

    /**
     * Returns a new list and leaves the input untouched. A null or empty input is returned as is.
     * The region whose country set contains the device's country comes first. If there is no such
     * region, or it is absent from the list, a random region comes first. The rest keep their
     * input order.
     */
    public static List<Region> sortRegionsByLocale(List<Region> regions) {
        if (regions != null && regions.size() > 0) {
            List<Region> newRegions = new ArrayList<>();
            Locale locale = Locale.getDefault();
            boolean isChangedOrder = false;
            RegionChecker regionChecker = new RegionChecker();
            HashMap<Integer, Set<String>> regionCountryMap = regionChecker.getRegionCountryMap();
            Integer localeRegionId = 0;
            // HashMap iteration order is not defined. If the country appears in more than one set,
            // which region id wins is not fixed. Region id 0 serves as "no match".
            for (Integer regionId : regionCountryMap.keySet()) {
                if (regionCountryMap.get(regionId).contains(locale.getCountry())) {
                    localeRegionId = regionId;
                    break;
                }
            }
            if (localeRegionId != 0) {
                isChangedOrder = moveRegionToFront(regions, newRegions, localeRegionId);
            }
            // The random region is taken from the list itself, so this move always succeeds and
            // the result is never left empty.
            if (localeRegionId == 0 || !isChangedOrder) {
                int randomNum = new Random().nextInt(regions.size());
                moveRegionToFront(regions, newRegions, regions.get(randomNum).getId());
            }

            return newRegions;
        }

        return regions;
    }

    /**
     * The regions as the region list shows them (sortRegionsByLocale).
     */
    public static List<Region> adaptRegions(List<Region> regions) {
        return sortRegionsByLocale(regions);
    }

    /**
     * The region picked when the saved one is gone (findLocaleRegion).
     */
    public static Region getDefaultRegion(List<Region> regions) {
        return findLocaleRegion(regions);
    }

    /**
     * Uses the same country lookup as sortRegionsByLocale. If no match is found in the list, the
     * first region is returned. A null or empty list returns null.
     */
    public static Region findLocaleRegion(List<Region> regions) {
        if (regions != null && regions.size() > 0) {
            Locale locale = Locale.getDefault();
            RegionChecker regionChecker = new RegionChecker();
            HashMap<Integer, Set<String>> regionCountryMap = regionChecker.getRegionCountryMap();
            Integer localeRegionId = 0;
            for (Integer regionId : regionCountryMap.keySet()) {
                if (regionCountryMap.get(regionId).contains(locale.getCountry())) {
                    localeRegionId = regionId;
                    break;
                }
            }
            if (localeRegionId != 0) {
                for (Region region : regions) {
                    if (region.getId() == localeRegionId) {
                        return region;
                    }
                }
            }
            return regions.get(0);
        }
        return null;
    }

    /**
     * Adds the matching region to newRegions, then every region without that id in input order. No
     * match leaves newRegions untouched and returns false, which lets the caller try another id.
     */
    private static boolean moveRegionToFront(List<Region> regions, List<Region> newRegions, Integer regionId) {
        boolean isChangedIndex = false;
        for (Region region : regions) {
            if (region.getId() == regionId) {
                newRegions.add(region);
                isChangedIndex = true;
                break;
            }
        }
        if (isChangedIndex) {
            for (Region region : regions) {
                if (region.getId() != regionId) {
                    newRegions.add(region);
                }
            }
        }
        return isChangedIndex;
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
