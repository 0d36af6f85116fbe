/*
 * Mutable float triple: the constructor sets x, y and z, which callers then read or change
 * directly.
 */
package com.dramevo.minecraft.mceditor.util;

/**
 * A position in the world (an entity's "Pos").
 */
public class Vector3f {
    public float x;
    public float y;
    public float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
