/*
 * Adds two fields to a mob. EntityDataConverter routes every Enderman through EndermanEntityStore,
 * and EntityType gives it full health of 40.
 */
package com.dramevo.minecraft.mceditor.entity;

/**
 * An enderman, with the block it carries ("carried", "carriedData").
 */
public class Enderman extends LivingEntity {
    private short carried;
    private short carriedData;

    public short getCarried() {
        return carried;
    }

    public void setCarried(short carried) {
        this.carried = carried;
    }

    public short getCarriedData() {
        return carriedData;
    }

    public void setCarriedData(short carriedData) {
        this.carriedData = carriedData;
    }
}
