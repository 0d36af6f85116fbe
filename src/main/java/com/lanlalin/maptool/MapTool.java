/*
 * Tests a folder for the files a game world needs and reports the first missing one as an int
 * code.
 */
package com.lanlalin.maptool;

import java.io.File;

/**
 * Checks that a folder holds a world of the game that can be used as a map.
 */
public class MapTool {

    public static final int OK = 0;
    public static final int NOT_A_FOLDER = 1;
    public static final int NO_LEVEL_DAT = 2;
    public static final int NO_WORLD_DB = 3;

    /**
     * 0 when the folder at mapPath is a world: it has its level.dat and its LevelDB folder "db";
     * otherwise the code of what is missing.
     */
    public static int checkMap(String mapPath) {
        // A null mapPath makes the File constructor throw NullPointerException.
        File mapFolder = new File(mapPath);
        // The order of the checks decides the code: a folder missing both level.dat and db gives
        // 2, and a path that is a plain file or does not exist gives 1.
        if (!mapFolder.isDirectory()) {
            return NOT_A_FOLDER;
        }
        if (!new File(mapFolder, "level.dat").isFile()) {
            return NO_LEVEL_DAT;
        }
        if (!new File(mapFolder, "db").isDirectory()) {
            return NO_WORLD_DB;
        }
        return OK;
    }
}
