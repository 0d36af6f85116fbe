/*
 * Builds a pocket-edition level.dat in memory with little-endian NBT helpers, writes it into a
 * temporary world folder and passes it through LevelDataConverter and MapItem. The bytes and name
 * helpers write tag headers and values into the shared nbt buffer. gameLevelDat then wraps the
 * finished buffer in the 8-byte header. One test checks that a read and write gives back identical
 * bytes. The other hosts the map and checks the header, the stamp, the kept fields and the
 * appended world-origin tags.
 */
package com.dramevo.minecraft.mceditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

import dm.Tag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A level.dat laid out byte by byte as the pocket edition stores it (04 00 00 00, a little-endian
 * length, then little-endian NBT) goes through the project's LevelDataConverter, Level and
 * MapItem: read, written back unchanged byte for byte, and written after hosting it.
 */
public class LevelDataRoundTripTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds up over one gameLevelDat call; a second call in the same test would append to the
     * same bytes.
     */
    private final ByteArrayOutputStream nbt = new ByteArrayOutputStream();

    /**
     * Writes the low size bytes of value, least significant first. For example, bytes(2, 10)
     * writes 0A 00.
     */
    private void bytes(int size, long value) {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value);
        nbt.write(buffer.array(), 0, size);
    }

    /**
     * NBT tag header: the type byte, a 2-byte length and the UTF-8 name.
     */
    private void name(int type, String name) {
        nbt.write(type);
        byte[] utf8 = name.getBytes(StandardCharsets.UTF_8);
        bytes(2, utf8.length);
        nbt.write(utf8, 0, utf8.length);
    }

    /**
     * Type 3 is the NBT int tag and type 4 the long tag, with 4 and 8 value bytes.
     */
    private void intTag(String name, int value) {
        name(3, name);
        bytes(4, value);
    }

    private void longTag(String name, long value) {
        name(4, name);
        bytes(8, value);
    }

    private byte[] gameLevelDat() {
        // The root compound (type 10) has an empty name, and the 0 written at the end closes it.
        name(10, "");
        intTag("GameType", 1);
        longTag("LastPlayed", 1500000000L);
        name(8, "LevelName");
        // String payload: a 2-byte length of 10, the UTF-8 length of "Test World".
        bytes(2, 10);
        nbt.write("Test World".getBytes(StandardCharsets.UTF_8), 0, 10);
        name(10, "Player");
        name(9, "Pos");
        // List element type 5 (float), then a count of 3, then x, y and z as raw float bits.
        nbt.write(5);
        bytes(4, 3);
        bytes(4, Float.floatToIntBits(10.5f));
        bytes(4, Float.floatToIntBits(70f));
        bytes(4, Float.floatToIntBits(-3.25f));
        // Health is a short (type 2); the 0 after it closes the Player compound.
        name(2, "Health");
        bytes(2, 20);
        nbt.write(0);
        longTag("RandomSeed", 0x0102030405060708L);
        intTag("SpawnX", 100);
        intTag("SpawnY", 64);
        intTag("SpawnZ", -20);
        intTag("StorageVersion", 4);
        nbt.write(0);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(4);
        file.write(0);
        file.write(0);
        file.write(0);
        // The header's second word is the NBT length alone, not counting the 8 header bytes.
        ByteBuffer length = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(nbt.size());
        file.write(length.array(), 0, 4);
        file.write(nbt.toByteArray(), 0, nbt.size());
        return file.toByteArray();
    }

    private File world(byte[] levelDat) throws IOException {
        // The folder name becomes the level's world name, "sky_island".
        File world = folder.newFolder("sky_island");
        FileOutputStream out = new FileOutputStream(new File(world, "level.dat"));
        out.write(levelDat);
        out.close();
        return world;
    }

    @Test
    public void levelIsReadAndWrittenBackByteForByte() throws Exception {
        byte[] original = gameLevelDat();
        File world = world(original);

        Level level = LevelDataConverter.read(new File(world, "level.dat"), false);
        assertEquals("Test World", level.getLevelName());
        assertEquals("sky_island", level.getWorldName());
        assertEquals(100, level.getSpawnX());
        assertEquals(64, level.getSpawnY());
        assertEquals(-20, level.getSpawnZ());
        assertEquals(10.5f, level.getPlayer().getLocation().x, 0f);
        assertEquals(-3.25f, level.getPlayer().getLocation().z, 0f);
        assertEquals(20, level.getPlayer().getHealth());

        File copy = new File(world, "copy.dat");
        LevelDataConverter.write(level, copy, false);
        // Every byte must come back unchanged, including tag order and the header length.
        assertArrayEquals(original, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void hostingTheMapStampsItAndMovesTheWorldOriginOntoSpawn() throws Exception {
        File world = world(gameLevelDat());
        // Taken in seconds, so a LastPlayed stamped during hosting must be at least this.
        long before = System.currentTimeMillis() / 1000;

        MapItem map = new MapItem(world.getPath());
        assertTrue(map.load());
        map.SetMapInFirst();
        map.RepairMap();

        byte[] written = Files.readAllBytes(new File(world, "level.dat").toPath());
        assertArrayEquals(new byte[]{4, 0, 0, 0}, Arrays.copyOf(written, 4));
        // The length field equals the file size minus the 8-byte header.
        assertEquals(written.length - 8, ByteBuffer.wrap(written, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());

        Level level = LevelDataConverter.read(new File(world, "level.dat"), false);
        assertEquals("Test World", level.getLevelName());
        assertTrue((Long) level.getTag().get("LastPlayed").getValue() >= before);
        assertEquals(0x0102030405060708L, level.getTag().get("RandomSeed").getValue());
        // The world origin is moved onto the spawn point (100, 64, −20).
        assertEquals(100, level.getLimitedWorldOriginX());
        assertEquals(64, level.getLimitedWorldOriginY());
        assertEquals(-20, level.getLimitedWorldOriginZ());
        assertEquals(70f, level.getPlayer().getLocation().y, 0f);
        List<String> names = new ArrayList<String>();
        for (Tag tag : level.getTag().getValue()) {
            names.add(tag.getName());
        }
        // The original tags keep their order, and the three LimitedWorldOrigin tags are appended
        // after StorageVersion.
        assertEquals(Arrays.asList("GameType", "LastPlayed", "LevelName", "Player", "RandomSeed", "SpawnX",
                "SpawnY", "SpawnZ", "StorageVersion", "LimitedWorldOriginX", "LimitedWorldOriginY",
                "LimitedWorldOriginZ"), names);
    }
}
