/*
 * loadTag is fed every tag of a compound in order; it captures id and Pos and keeps all tags,
 * those two included. saveTags walks the kept list and swaps in freshly built id and Pos tags
 * where the old ones stood. All other tags stay unchanged, so edits made through the setters reach
 * the saved compound while unknown tags survive.
 */
package com.dramevo.minecraft.mceditor.entity;

import com.dramevo.minecraft.mceditor.util.Vector3f;

import dm.ListTag;
import dm.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity of a world: its type id ("id") and position ("Pos"). All the tags it was read from
 * are kept in their order, so saving writes them back with id and position brought up to date.
 */
public class Entity {
    private int entityTypeId;
    private Vector3f location = new Vector3f(0, 0, 0);
    private List<Tag> tags = new ArrayList<Tag>();

    public int getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public Vector3f getLocation() {
        return location;
    }

    public void setLocation(Vector3f location) {
        this.location = location;
    }

    public void loadTag(Tag tag) {
        if (tag.getName().equals("id")) {
            // Any numeric tag type is accepted here, but saving always writes id as an int.
            entityTypeId = ((Number) tag.getValue()).intValue();
        } else if (tag.getName().equals("Pos")) {
            List<Tag> pos = ((ListTag) tag).getValue();
            // Pos must be a list of at least three Float values; any other element type fails the
            // cast.
            location = new Vector3f((Float) pos.get(0).getValue(), (Float) pos.get(1).getValue(),
                    (Float) pos.get(2).getValue());
        }
        tags.add(tag);
    }

    public List<Tag> saveTags() {
        List<Tag> saved = new ArrayList<Tag>();
        boolean hasId = false;
        boolean hasPos = false;
        for (Tag tag : tags) {
            if (tag.getName().equals("id")) {
                hasId = true;
                saved.add(idTag());
            } else if (tag.getName().equals("Pos")) {
                hasPos = true;
                saved.add(posTag());
            } else {
                saved.add(tag);
            }
        }
        // A missing id is put first, and only when non-zero; a missing Pos is appended. An entity
        // made with new and given no tags therefore saves only Pos at 0, 0, 0.
        if (!hasId && entityTypeId != 0) {
            saved.add(0, idTag());
        }
        if (!hasPos) {
            saved.add(posTag());
        }
        return saved;
    }

    private Tag idTag() {
        return new Tag(Tag.INT, "id", entityTypeId);
    }

    private Tag posTag() {
        List<Tag> pos = new ArrayList<Tag>();
        pos.add(new Tag(Tag.FLOAT, "", location.x));
        pos.add(new Tag(Tag.FLOAT, "", location.y));
        pos.add(new Tag(Tag.FLOAT, "", location.z));
        return new ListTag("Pos", Tag.FLOAT, pos);
    }
}
