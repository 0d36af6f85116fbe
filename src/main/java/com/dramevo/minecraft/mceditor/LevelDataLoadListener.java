/*
 * No arguments are passed, so the listener reads WorldMapHelper.level itself.
 */
package com.dramevo.minecraft.mceditor;

/**
 * Told on the UI thread when WorldMapHelper.loadLevelData has put the world's level into
 * WorldMapHelper.level.
 */
public interface LevelDataLoadListener {
    void onLevelDataLoad();
}
