/*
 * Holds the list of Region entries; getRegionList hands back the stored list itself, or null if it
 * was never filled.
 */
package com.lanlalin.game.parse;

import com.lanlalin.game.entity.Region;

import java.util.List;

/**
 * The region list as the server and the bundled regionList.json give it: {"regionList":[...]}.
 */
public class RegionList {
    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }
}
