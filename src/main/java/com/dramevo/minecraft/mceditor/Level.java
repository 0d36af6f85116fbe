/*
 * Wraps a level.dat NbtTag compound. Getters read a field's value, and setters put a new Tag of
 * the given type and name into the same compound. The player, entity and tile-entity lists, the
 * world name and the map folder are plain fields kept beside the tag. They are set by whoever
 * loads the world and do not touch the compound.
 */
package com.dramevo.minecraft.mceditor;

import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;

import dm.Tag;

import nbt.NbtTag;

import java.util.ArrayList;
import java.util.List;

/**
 * A world's level data: the level.dat compound (name, seed, spawn, ...), read and written in
 * place so that the tags this class does not know stay as they were; the player; and the
 * entities of the world with its tile entities, where they have been loaded.
 */
public class Level {
    /**
     * The compound as passed in, not a copy, so edits here show in whatever else holds it.
     */
    private final NbtTag tag;
    private LivingEntity player;
    private List<Entity> entities = new ArrayList<Entity>();
    /**
     * Both lists start empty. The setters replace the list references without copying.
     */
    private List<Tag> tileEntities = new ArrayList<Tag>();
    private String worldMapFolder;
    private String worldName;

    public Level(NbtTag tag) {
        this.tag = tag;
    }

    public NbtTag getTag() {
        return tag;
    }

    private Object get(String name) {
        Tag value = tag.get(name);
        // Null when the field is absent.
        return value != null ? value.getValue() : null;
    }

    private int getInt(String name) {
        Object value = get(name);
        // Absent or non-numeric fields read as 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getLevelName() {
        // Null when absent. A value that is not a String throws ClassCastException.
        return (String) get("LevelName");
    }

    public void setLevelName(String levelName) {
        tag.put(new Tag(Tag.STRING, "LevelName", levelName));
    }

    public void setRandomSeed(long seed) {
        // Seed, time and last-played are written as LONG tags. The other numeric fields are INT.
        tag.put(new Tag(Tag.LONG, "RandomSeed", seed));
    }

    public void setGameType(int gameType) {
        tag.put(new Tag(Tag.INT, "GameType", gameType));
    }

    public void setGenerator(int generator) {
        tag.put(new Tag(Tag.INT, "Generator", generator));
    }

    public void setTime(long time) {
        tag.put(new Tag(Tag.LONG, "Time", time));
    }

    public void setLastPlayed(long lastPlayed) {
        tag.put(new Tag(Tag.LONG, "LastPlayed", lastPlayed));
    }

    public int getSpawnX() {
        return getInt("SpawnX");
    }

    public int getSpawnY() {
        return getInt("SpawnY");
    }

    public int getSpawnZ() {
        return getInt("SpawnZ");
    }

    public void setSpawn(int x, int y, int z) {
        // Writes three separate INT tags. getSpawnX, Y and Z read them back.
        tag.put(new Tag(Tag.INT, "SpawnX", x));
        tag.put(new Tag(Tag.INT, "SpawnY", y));
        tag.put(new Tag(Tag.INT, "SpawnZ", z));
    }

    public int getLimitedWorldOriginX() {
        return getInt("LimitedWorldOriginX");
    }

    public int getLimitedWorldOriginY() {
        return getInt("LimitedWorldOriginY");
    }

    public int getLimitedWorldOriginZ() {
        return getInt("LimitedWorldOriginZ");
    }

    public void setLimitedWorldOriginX(int x) {
        // The limited-world origin is set one axis at a time, unlike the spawn.
        tag.put(new Tag(Tag.INT, "LimitedWorldOriginX", x));
    }

    public void setLimitedWorldOriginY(int y) {
        tag.put(new Tag(Tag.INT, "LimitedWorldOriginY", y));
    }

    public void setLimitedWorldOriginZ(int z) {
        tag.put(new Tag(Tag.INT, "LimitedWorldOriginZ", z));
    }

    public LivingEntity getPlayer() {
        return player;
    }

    public void setPlayer(LivingEntity player) {
        // The player is kept apart from the entities list.
        this.player = player;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public List<Tag> getTileEntities() {
        return tileEntities;
    }

    public void setTileEntities(List<Tag> tileEntities) {
        this.tileEntities = tileEntities;
    }

    public void setWorldMapFolder(String worldMapFolder) {
        // Stored only; nothing in this class reads it back.
        this.worldMapFolder = worldMapFolder;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
