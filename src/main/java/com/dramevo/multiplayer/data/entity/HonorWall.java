/*
 * Holds one group of honors: its ids, a type and an honor count, the list of Honor items, and a
 * map of Lang entries keyed by locale string. The group name resolves lazily from that map the
 * same way Honor resolves its name. The constructor never fills the item list; getItem creates it
 * empty on first use.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorWall {

    private int groupId;
    private String groupName;
    private int type;
    private int honorNum;
    private List<Honor> item;
    private Map<String, Lang> langMap;  //描述字典
    private long dbId;

    public HonorWall(long dbId, int groupId, int type, int honorNum, String groupName, Map<String, Lang> langMap) {
        this.dbId = dbId;
        this.groupId = groupId;
        this.type = type;
        this.honorNum = honorNum;
        this.groupName = groupName;
        this.langMap = langMap;
    }

    public HonorWall() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs only while groupName is still null: tries the current locale string, then "en_US", and
     * caches Lang.getGroupName() in the field. A missing map or missing keys leave it null, so the
     * lookup repeats on the next call.
     */
    public String getGroupName() {
        if (null != langMap && null == groupName) {
            String currentLocalStr = GeneralUtils.getLocaleString();
            Lang tmpLang = langMap.get(currentLocalStr);
            if (null == tmpLang) {
                tmpLang = langMap.get("en_US");
            }

            if (null != tmpLang) {
                groupName = tmpLang.getGroupName();
            }
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public void setHonorNum(int honorNum) {
        this.honorNum = honorNum;
    }

    /**
     * Creates and keeps an empty list the first time it is needed, so callers can add Honor items
     * straight to the returned list without a null check. Calling setItem(null) brings back that
     * lazy creation.
     */
    public List<Honor> getItem() {
        if (null == item) {
            item = new ArrayList<>();
        }
        return item;
    }

    public void setItem(List<Honor> item) {
        this.item = item;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Map<String, Lang> getLangMap() {
        return langMap;
    }

    public void setLangMap(Map<String, Lang> langMap) {
        this.langMap = langMap;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
