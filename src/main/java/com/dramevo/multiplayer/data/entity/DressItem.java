/*
 * Serializable dress item with id, type id, resource id, icon url and page. Only resourceId can be
 * both read and changed; page is write-only, and id, typeId and iconUrl are read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class DressItem implements Serializable {
    private long id;
    private long typeId;
    private String resourceId;
    private String iconUrl;
    private int page;

    public long getId() {
        return id;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
