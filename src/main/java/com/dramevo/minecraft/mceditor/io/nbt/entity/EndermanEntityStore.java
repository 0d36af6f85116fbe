/*
 * Reads and writes the enderman-specific carried and carriedData tags and hands every other tag to
 * LivingEntityStore; save appends both values to the parent's tag list.
 */
package com.dramevo.minecraft.mceditor.io.nbt.entity;

import com.dramevo.minecraft.mceditor.entity.Enderman;

import dm.NamedTag;
import dm.Tag;

import java.util.List;

public class EndermanEntityStore<T extends Enderman> extends LivingEntityStore<T> {

    @Override
    public void loadTag(T entity, Tag tag) {
        // Both keys are cast to NamedTag without a type check, and any other name falls through to
        // the parent loader.
        if(tag.getName().equals("carried")) 
            entity.setCarried(((NamedTag)tag).getValue());
        else if(tag.getName().equals("carriedData")) 
            entity.setCarriedData(((NamedTag)tag).getValue());
        else 
            super.loadTag(entity, tag);
    }

    @Override
    public List<Tag> save(T entity) {
        List<Tag> tags = super.save(entity);
        tags.add(new NamedTag("carried", entity.getCarried()));
        tags.add(new NamedTag("carriedData", entity.getCarriedData()));
        return tags;
    }

}
