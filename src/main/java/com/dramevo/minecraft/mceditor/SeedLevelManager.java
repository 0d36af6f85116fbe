/*
 * Each call makes the world folder and builds a Level from an empty unnamed compound. It sets the
 * name, seed, game type, generator, spawn, time and last-played time. It then writes level.dat
 * through LevelDataConverter and the display name to levelname.txt. An I/O failure is only
 * printed, so a folder can be left holding one file or none.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

import nbt.NbtTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Creates new worlds from a seed: a folder in games/com.mojang/minecraftWorlds holding a fresh
 * level.dat and levelname.txt; the game generates the terrain from the seed when it opens them.
 */
public class SeedLevelManager {
    private static final String MAP_DIR = "games/com.mojang/minecraftWorlds";
    public static final String RANDOM_MAP_NAME = "My World";
    public static final String COUPLE_GAME_MAP_NAME = "CoupleGame";

    /**
     * A survival world with a random seed, for when there is no world to host.
     */
    public static void randomMap() {
        // A seed of 255 gives the folder "world_ff"; negative seeds print as sixteen unsigned hex
        // digits, so distinct seeds always give distinct folders.
        long seed = new Random().nextLong();
        createLevel("world_" + Long.toHexString(seed), RANDOM_MAP_NAME, seed, 0);
    }

    /**
     * A new world for a couple game; returns its name.
     */
    public static String coupleGameMap() {
        // The folder name is fixed, so every call writes into the same "CoupleGame" folder with a
        // new seed.
        createLevel(COUPLE_GAME_MAP_NAME, COUPLE_GAME_MAP_NAME, new Random().nextLong(), 0);
        return COUPLE_GAME_MAP_NAME;
    }

    private static void createLevel(String folderName, String levelName, long seed, int gameType) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), MAP_DIR), folderName);
        folder.mkdirs();
        Level level = new Level(new NbtTag(""));
        level.setLevelName(levelName);
        level.setRandomSeed(seed);
        level.setGameType(gameType);
        // Infinite world generator.
        level.setGenerator(1);
        level.setSpawn(128, 64, 128);
        level.setTime(0);
        // Last played is stored in whole seconds since the epoch.
        level.setLastPlayed(System.currentTimeMillis() / 1000);
        try {
            LevelDataConverter.write(level, new File(folder, "level.dat"), false);
            FileOutputStream out = new FileOutputStream(new File(folder, "levelname.txt"));
            out.write(levelName.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
