/*
 * Serializable pair of a props type id and a name, with getters and no setters.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

public class PropsFilter implements Serializable {
    private String typeId;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
