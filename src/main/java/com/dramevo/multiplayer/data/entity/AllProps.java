/*
 * Keeps one shared copy of prop items and honor walls read from LocalDataCache, plus realms that
 * callers supply, and answers lookups by id. initHonorMap keeps a flat id-to-honor map in step
 * with the wall list whenever that list is loaded or replaced. Honor lookups call getHonorWalls
 * first, so a wall list that was missing is fetched from the cache again. putAll also writes the
 * props back to the cache.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.LocalDataCache;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of props, honors and realms loaded from LocalDataCache; created once by
 * newInstance, after which getMe returns it.
 */
public class AllProps {
    /**
     * getMe returns this field as is, so it gives null until newInstance has run.
     */
    private static AllProps mMe = null;
    /**
     * Replaced by the cached map in the constructor, so putAll assumes LocalDataCache never hands back
     * null.
     */
    private Map<String, PropsItem> mPropsMap = new HashMap<String, PropsItem>();
    /**
     * Id-to-honor index over mTotalHonor; when an id repeats, the later honor in wall order wins.
     */
    private Map<String, Honor> mHonorMap = new HashMap<String, Honor>();
    private List<HonorWall> mTotalHonor;
    private List<Realms> mRealms;

    /**
     * Only props and honor walls are read here; realms stay null until setRealms is called.
     */
    private AllProps() {
        mPropsMap = LocalDataCache.getInstance().getAllProps();
        mTotalHonor = LocalDataCache.getInstance().getTotalHonor();
        initHonorMap();
    }

    public static AllProps getMe() {
        return mMe;
    }

    /**
     * Clearing first drops ids that are no longer in the list; a null list leaves the map
     * untouched.
     */
    private void initHonorMap() {
        if (mTotalHonor != null) {
            mHonorMap.clear();
            for (HonorWall honorWall : mTotalHonor) {
                for (Honor honor : honorWall.getItem()) {
                    mHonorMap.put(honor.getId(), honor);
                }
            }
        }
    }

    public static AllProps newInstance() {
        if (mMe == null) {
            mMe = new AllProps();
        }
        return mMe;
    }

    /**
     * Tops the list up toward four honors from the fixed clan cup ids, in order, skipping ids
     * already present or absent from the map. Example: a list holding only cup.clan.1 gains
     * cup.clan.2, cup.clan.3 and cup.clan.10, and then the size check stops further additions.
     */
    public void addDefaultHonor(List<Honor> honors) {
        String[] honorIds = new String[]{"cup.clan.1", "cup.clan.2", "cup.clan.3", "cup.clan.10", "cup.clan.50", "cup.clan.100"};
        for (String id : honorIds) {
            if (honors.size() < 4) {
                boolean exist = false;
                for (Honor honor : honors) {
                    if (honor.getId().equals(id)) {
                        exist = true;
                    }
                }
                if (!exist) {
                    // There is no getHonorWalls call here, so nothing is added while no walls have
                    // been loaded.
                    Honor src = mHonorMap.get(id);
                    if (src != null) {
                        Honor dest = new Honor();
                        dest.setId(src.getId());
                        dest.setNum(src.getNum());
                        dest.setName(src.getName());
                        dest.setIcon(src.getIcon());
                        dest.setLangMap(src.getLangMap());
                        dest.setSpecial(src.isSpecial());
                        dest.setSpecialIcon(src.getSpecialIcon());
                        honors.add(dest);
                    }
                }
            }
        }
    }

    public Honor findBuyIdHonor(String id) {
        getHonorWalls();
        if (mTotalHonor == null)
            return null;
        return mHonorMap.get(id);
    }

    public PropsItem findById(String itemId) {
        if (mPropsMap == null)
            return null;
        if (itemId == null)
            return null;
        return mPropsMap.get(itemId);
    }

    /**
     * Returns the first match as group name, a space and honor name, or null when nothing matches.
     */
    public String findHonorName(String id) {
        getHonorWalls();
        if (mTotalHonor == null)
            return null;
        for (HonorWall honorWall : mTotalHonor) {
            for (Honor honor : honorWall.getItem()) {
                if (honor.getId().equals(id)) {
                    return honorWall.getGroupName() + " " + honor.getName();
                }
            }
        }
        return null;
    }

    /**
     * While the list is null, each call asks the cache again and rebuilds the map, so a null
     * result is retried later.
     */
    public List<HonorWall> getHonorWalls() {
        if (mTotalHonor == null) {
            mTotalHonor = LocalDataCache.getInstance().getTotalHonor();
            initHonorMap();
        }
        return mTotalHonor;
    }

    public List<Realms> getRealms() {
        return mRealms;
    }

    public Realms getRealmsBuyType(String type) {
        if (mRealms != null) {
            for (Realms realms : mRealms) {
                if (realms.getType().equals(type)) {
                    return realms;
                }
            }
        }
        return null;
    }

    /**
     * Reads the cache on every call, bypassing mTotalHonor and the id map.
     */
    public List<HonorWall> getTotalHonorWalls() {
        return LocalDataCache.getInstance().getTotalHonor();
    }

    /**
     * Replaces the contents in place, then saves the whole map to the cache as Gson JSON.
     */
    public void putAll(Map<String, PropsItem> propsMap) {
        mPropsMap.clear();
        mPropsMap.putAll(propsMap);
        LocalDataCache.getInstance().saveAllProps(new Gson().toJson(mPropsMap));
    }

    /**
     * Copies name, icon, language map and special icon from the cached honor with the same id. Id,
     * count and special flag stay as they are, and honors with unknown ids are left alone.
     */
    public void refreshHonor(List<Honor> honors) {
        getHonorWalls();
        if (mTotalHonor != null) {
            for (Honor honor : honors) {
                Honor buyHonor = mHonorMap.get(honor.getId());
                if (buyHonor != null) {
                    honor.setName(buyHonor.getName());
                    honor.setIcon(buyHonor.getIcon());
                    honor.setLangMap(buyHonor.getLangMap());
                    honor.setSpecialIcon(buyHonor.getSpecialIcon());
                }
            }
        }
    }

    public void setRealms(List<Realms> realmsList) {
        mRealms = realmsList;
    }

    public void setTotalHonor(List<HonorWall> honors) {
        mTotalHonor = honors;
        initHonorMap();
    }

}
