/*
 * Read-only pair of a props type id and a name.
 */
package com.dramevo.multiplayer.data.entity;

public class PropsFilter {
    private String typeId;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
