/*
 * Result of a tribe map upload: a money figure and the tribe's map list, both read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class UploadTribeMapResult {
    private long money;
    private List<TribeMap> mapList;

    public long getMoney() {
        return money;
    }

    public List<TribeMap> getMapList() {
        return mapList;
    }
}
