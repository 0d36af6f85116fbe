/*
 * fromId scans the constants in declaration order and returns the first match, falling back to
 * UNKNOWN. Because UNKNOWN's own id is -1, a reader that passes -1 for a missing id lands there
 * too. The class is what EntityDataConverter instantiates through its no-argument constructor. The
 * health figure is what LivingEntity.getMaxHealth reports.
 */
package com.dramevo.minecraft.mceditor.entity;

/**
 * The mob types of the pocket edition's entities.dat, by entity id, with their class and full
 * health; any other id is an UNKNOWN plain entity.
 */
public enum EntityType {
    CHICKEN(10, LivingEntity.class, 4),
    COW(11, LivingEntity.class, 10),
    PIG(12, LivingEntity.class, 10),
    SHEEP(13, LivingEntity.class, 8),
    WOLF(14, LivingEntity.class, 8),
    VILLAGER(15, LivingEntity.class, 20),
    MOOSHROOM(16, LivingEntity.class, 10),
    ZOMBIE(32, LivingEntity.class, 20),
    CREEPER(33, LivingEntity.class, 20),
    SKELETON(34, LivingEntity.class, 20),
    SPIDER(35, LivingEntity.class, 16),
    PIG_ZOMBIE(36, LivingEntity.class, 20),
    SLIME(37, LivingEntity.class, 16),
    ENDERMAN(38, Enderman.class, 40),
    SILVERFISH(39, LivingEntity.class, 8),
    /**
     * A full health of 0 means a LivingEntity whose id is not listed reports a maximum of 0.
     */
    UNKNOWN(-1, Entity.class, 0);

    private final int id;
    private final Class<? extends Entity> entityClass;
    private final int maxHealth;

    EntityType(int id, Class<? extends Entity> entityClass, int maxHealth) {
        this.id = id;
        this.entityClass = entityClass;
        this.maxHealth = maxHealth;
    }

    public int getId() {
        return id;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public static EntityType fromId(int id) {
        for (EntityType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
