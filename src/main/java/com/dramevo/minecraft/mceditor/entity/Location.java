/*
 * A plain holder of six floats and a flag. Nothing here ties isGoto to the dest values, so setting
 * a destination does not raise the flag, and clearing the flag leaves the old destination in
 * place.
 */
package com.dramevo.minecraft.mceditor.entity;

/**
 * The player's current position and a teleport destination waiting for the next sync.
 */
public class Location {
    /**
     * All values start at 0 and isGoto starts false.
     */
    private float cur_x;
    private float cur_y;
    private float cur_z;
    private float dest_x;
    private float dest_y;
    private float dest_z;
    private boolean isGoto;

    public float getCur_x() {
        return cur_x;
    }

    public void setCur_x(float cur_x) {
        this.cur_x = cur_x;
    }

    public float getCur_y() {
        return cur_y;
    }

    public void setCur_y(float cur_y) {
        this.cur_y = cur_y;
    }

    public float getCur_z() {
        return cur_z;
    }

    public void setCur_z(float cur_z) {
        this.cur_z = cur_z;
    }

    public float getDest_x() {
        return dest_x;
    }

    public void setDest_x(float dest_x) {
        this.dest_x = dest_x;
    }

    public float getDest_y() {
        return dest_y;
    }

    public void setDest_y(float dest_y) {
        this.dest_y = dest_y;
    }

    public float getDest_z() {
        return dest_z;
    }

    public void setDest_z(float dest_z) {
        this.dest_z = dest_z;
    }

    public boolean isGoto() {
        return isGoto;
    }

    public void setIsGoto(boolean isGoto) {
        this.isGoto = isGoto;
    }
}
