/*
 * load hands each tag of the compound, in order, to loadTag, which keeps Health for itself and
 * passes the rest to the entity. save appends Health after the entity's own tags.
 */
package com.dramevo.minecraft.mceditor.io.nbt.entity;

import com.dramevo.minecraft.mceditor.entity.LivingEntity;

import dm.NamedTag;
import dm.Tag;

import nbt.NbtTag;

import java.util.List;

/**
 * Loads a mob from its NBT compound and saves it back: the health tag here, the entity's own tags
 * (type, position, the rest) in the entity.
 */
public class LivingEntityStore<T extends LivingEntity> {

    public T load(T entity, NbtTag compound) {
        for (Tag tag : compound.getValue()) {
            loadTag(entity, tag);
        }
        return entity;
    }

    public void loadTag(T entity, Tag tag) {
        if (tag.getName().equals("Health")) {
            // Health never reaches entity.loadTag, so it is not among the entity's kept tags and
            // is written only once, last.
            entity.setHealth(((NamedTag) tag).getValue());
        } else {
            entity.loadTag(tag);
        }
    }

    public List<Tag> save(T entity) {
        List<Tag> tags = entity.saveTags();
        tags.add(new NamedTag("Health", entity.getHealth()));
        return tags;
    }
}
