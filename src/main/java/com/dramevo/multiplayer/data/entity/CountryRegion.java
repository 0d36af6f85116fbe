/*
 * Serializable, read-only pair of a region name and its area code string.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class CountryRegion implements Serializable {
    private String name;
    private String areaCode;

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
