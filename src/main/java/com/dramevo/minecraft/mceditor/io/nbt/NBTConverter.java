/*
 * readLevel wraps the whole compound in a Level and lifts out the player only when a "Player"
 * compound exists. writeLevel puts an updated player back only when one was already there. As a
 * result, level.dat never gains a Player compound for worlds that keep the player in the LevelDB.
 * Both player helpers go through LivingEntityStore, always as a plain LivingEntity.
 */
package com.dramevo.minecraft.mceditor.io.nbt;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.io.nbt.entity.LivingEntityStore;

import dm.Tag;

import nbt.NbtTag;

/**
 * Between the level.dat compound and Level; the player is the "Player" compound where level.dat
 * holds one (older worlds; newer ones keep it in the LevelDB).
 */
public class NBTConverter {

    public static Level readLevel(NbtTag tag) {
        Level level = new Level(tag);
        Tag player = tag.get("Player");
        if (player instanceof NbtTag) {
            level.setPlayer(readPlayer((NbtTag) player));
        }
        return level;
    }

    public static NbtTag writeLevel(Level level) {
        NbtTag tag = level.getTag();
        if (level.getPlayer() != null && tag.get("Player") != null) {
            tag.put(writePlayer("Player", level.getPlayer()));
        }
        return tag;
    }

    public static LivingEntity readPlayer(NbtTag tag) {
        return new LivingEntityStore<LivingEntity>().load(new LivingEntity(), tag);
    }

    /**
     * The name is "Player" inside level.dat and empty for the root of the LevelDB value.
     */
    public static NbtTag writePlayer(String name, LivingEntity player) {
        return new NbtTag(name, new LivingEntityStore<LivingEntity>().save(player));
    }
}
