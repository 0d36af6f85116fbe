package com.dramevo.multiplayer.util;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.PropsItem;

import java.util.List;
import java.util.Map;

/**
 * The props catalogue and the honor walls as LocalDataCache keeps them.
 */
public class CacheUtil {

    private static final CacheUtil INSTANCE = new CacheUtil();

    public static CacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: an empty map when nothing is stored.
     */
    public Map<String, PropsItem> getPropsMap() {
        return LocalDataCache.getInstance().getAllProps();
    }

    public boolean savePropsMap(Map<String, PropsItem> propsMap) {
        return LocalDataCache.getInstance().saveAllProps(new Gson().toJson(propsMap));
    }

    public List<HonorWall> getHonorWalls() {
        return LocalDataCache.getInstance().getTotalHonor();
    }
}
