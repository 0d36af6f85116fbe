/*
 * Health is a plain short and is never clamped; the maximum comes from EntityType by type id, not
 * by class.
 */
package com.dramevo.minecraft.mceditor.entity;

/**
 * A mob: an entity with health ("Health").
 */
public class LivingEntity extends Entity {
    private short health;

    public short getHealth() {
        return health;
    }

    public void setHealth(short health) {
        this.health = health;
    }

    public int getMaxHealth() {
        return EntityType.fromId(getEntityTypeId()).getMaxHealth();
    }
}
