/*
 * Holds one honor record: a string id and database id, the group it belongs to, a count, normal
 * and special icon paths, display and special flags, and a map of Lang entries keyed by locale
 * string. The name can be set directly or left null and filled lazily from that map the first time
 * getName is called. Apart from that, every member is a plain accessor over its field.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.GeneralUtils;

import java.util.Map;

public class Honor {

    private String id;
    private int num;
    private String icon;
    private String specialIcon;
    private String name;
    private boolean display;
    private boolean isSpecial;
    private Map<String, Lang> langMap;  //描述字典

    private long dbId;
    private long groupId;

    public Honor(long dbId, long groupId, int num, String id, String icon, String name, String specialIcon, boolean display, boolean isSpecial, Map<String, Lang> langMap) {
        this.dbId = dbId;
        this.groupId = groupId;
        this.num = num;
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.specialIcon = specialIcon;
        this.display = display;
        this.isSpecial = isSpecial;
        this.langMap = langMap;
    }

    public Honor() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Only when no name has been stored yet, looks up the Lang for GeneralUtils.getLocaleString(),
     * falls back to the "en_US" entry, and stores that entry's name in the field. After the first
     * successful lookup the stored value is returned on every later call, even if the locale
     * changes. If neither key is present, or langMap is null, it returns null and tries again on
     * the next call.
     */
    public String getName() {
        if (null != langMap && null == name) {
            String currentLocalStr = GeneralUtils.getLocaleString();
            Lang tmpLang = langMap.get(currentLocalStr);
            if (null == tmpLang) {
                tmpLang = langMap.get("en_US");
            }

            if (null != tmpLang) {
                name = tmpLang.getName();
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialIcon() {
        return specialIcon;
    }

    public void setSpecialIcon(String specialIcon) {
        this.specialIcon = specialIcon;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public Map<String, Lang> getLangMap() {
        return langMap;
    }

    public void setLangMap(Map<String, Lang> langMap) {
        this.langMap = langMap;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Reads the same field as isDisplay; both getters return the identical value.
     */
    public boolean getDisplay() {
        return display;
    }

    /**
     * getIsSpecial/setIsSpecial and isSpecial/setSpecial are two accessor pairs over the one
     * isSpecial field, so a write through either pair is seen by both getters.
     */
    public boolean getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean special) {
        isSpecial = special;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
