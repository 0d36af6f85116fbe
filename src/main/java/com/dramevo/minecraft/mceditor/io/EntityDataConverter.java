/*
 * read skips the fixed prefix and parses the root compound. It turns each "Entities" element into
 * an Entity subclass chosen by id, and keeps tile entities as raw tags. write serialises the root
 * into memory first, so its byte length can precede the NBT. readEntity and saveEntity apply the
 * same type dispatch, so every entity is saved by the store that loaded it.
 */
package com.dramevo.minecraft.mceditor.io;

import com.dramevo.minecraft.mceditor.entity.Enderman;
import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.EntityType;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.io.nbt.entity.EndermanEntityStore;
import com.dramevo.minecraft.mceditor.io.nbt.entity.LivingEntityStore;

import dm.ListTag;
import dm.Tag;

import nbt.NbtTag;

import nbtstream.NbtReader;
import nbtstream.NbtWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a world's entities.dat: "ENT\0", a little-endian version (1) and length, then a
 * little-endian NBT compound with the "Entities" and "TileEntities" lists.
 */
public final class EntityDataConverter {
    /**
     * write puts a four-byte length after these eight bytes, which is why read skips 12 in total.
     */
    public static final byte[] header = new byte[]{'E', 'N', 'T', 0, 1, 0, 0, 0};

    public static class EntityData {
        public List<Entity> entities;
        public List<Tag> tileEntities;
    }

    public static EntityData read(File entitiesDat) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(entitiesDat));
        try {
            // Skips the magic, the version and the length.
            in.skip(12);
            NbtTag root = (NbtTag) new NbtReader(in, false, true).readTag();
            EntityData data = new EntityData();
            data.entities = new ArrayList<Entity>();
            data.tileEntities = new ArrayList<Tag>();
            Tag entities = root.get("Entities");
            // A missing or non-list Entities or TileEntities tag gives an empty list, not an
            // error. Every element must be a compound, or the cast fails.
            if (entities instanceof ListTag) {
                for (Tag entity : ((ListTag) entities).getValue()) {
                    data.entities.add(readEntity((NbtTag) entity));
                }
            }
            Tag tileEntities = root.get("TileEntities");
            if (tileEntities instanceof ListTag) {
                data.tileEntities.addAll(((ListTag) tileEntities).getValue());
            }
            return data;
        } finally {
            in.close();
        }
    }

    public static void write(List<Entity> entities, List<Tag> tileEntities, File entitiesDat) throws IOException {
        List<Tag> entityTags = new ArrayList<Tag>();
        for (Entity entity : entities) {
            entityTags.add(new NbtTag("", saveEntity(entity)));
        }
        NbtTag root = new NbtTag("");
        root.put(new ListTag("Entities", Tag.COMPOUND, entityTags));
        // Copies the caller's list, so the written tag does not share it.
        root.put(new ListTag("TileEntities", Tag.COMPOUND, new ArrayList<Tag>(tileEntities)));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        new NbtWriter(bos, false, true).writeTag(root);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(entitiesDat));
        try {
            out.write(header);
            // DataOutputStream writes big-endian, so the bytes are reversed to store the length
            // little-endian: 300 bytes become 2C 01 00 00.
            out.writeInt(Integer.reverseBytes(bos.size()));
            bos.writeTo(out);
        } finally {
            out.close();
        }
    }

    static Entity readEntity(NbtTag compound) throws IOException {
        Tag id = compound.get("id");
        // A missing id becomes -1, which fromId maps to UNKNOWN and a plain Entity; a non-numeric
        // id fails the cast.
        EntityType type = EntityType.fromId(id != null ? ((Number) id.getValue()).intValue() : -1);
        Entity entity;
        try {
            entity = type.getEntityClass().newInstance();
        } catch (Exception e) {
            // Reflection failures are rethrown as IOException, so callers handle one exception
            // type.
            throw new IOException(e.toString());
        }
        // Enderman is tested first because it is also a LivingEntity and would otherwise take the
        // plain mob store.
        if (entity instanceof Enderman) {
            new EndermanEntityStore<Enderman>().load((Enderman) entity, compound);
        } else if (entity instanceof LivingEntity) {
            new LivingEntityStore<LivingEntity>().load((LivingEntity) entity, compound);
        } else {
            // A plain entity gets every tag through loadTag, so all of them are kept for saving.
            for (Tag tag : compound.getValue()) {
                entity.loadTag(tag);
            }
        }
        return entity;
    }

    static List<Tag> saveEntity(Entity entity) {
        if (entity instanceof Enderman) {
            return new EndermanEntityStore<Enderman>().save((Enderman) entity);
        } else if (entity instanceof LivingEntity) {
            return new LivingEntityStore<LivingEntity>().save((LivingEntity) entity);
        }
        return entity.saveTags();
    }
}
