/*
 * Immutable pair of floats whose toString gives the stored form, e.g. (12.5, 40.0) gives
 * "12.5:40.0" in Java's default float text.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * A saved float icon position, stored as "x:y".
 */
public class Position {
    private float x;
    private float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
