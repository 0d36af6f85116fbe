/*
 * Builds a world folder step by step in a temporary directory and checks the code checkMap returns
 * at each step. It expects NO_LEVEL_DAT when the folder is empty, NO_WORLD_DB with only level.dat,
 * OK once the db folder exists, and NOT_A_FOLDER when given the level.dat file itself.
 */
package com.lanlalin.maptool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;

/**
 * A folder is a usable world when it has level.dat and its LevelDB folder.
 */
public class MapToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void worldFolderPassesAndIncompleteOnesGetTheirCode() throws Exception {
        File world = tmp.newFolder("world");
        assertEquals(MapTool.NO_LEVEL_DAT, MapTool.checkMap(world.getPath()));
        new File(world, "level.dat").createNewFile();
        assertEquals(MapTool.NO_WORLD_DB, MapTool.checkMap(world.getPath()));
        new File(world, "db").mkdir();
        assertEquals(MapTool.OK, MapTool.checkMap(world.getPath()));
        assertEquals(MapTool.NOT_A_FOLDER, MapTool.checkMap(new File(world, "level.dat").getPath()));
    }
}
