/*
 * Reads and writes level.dat as an 8-byte prefix followed by an NBT payload. read skips the
 * prefix, turns the parsed tag into a Level through NBTConverter, and records the parent folder's
 * path and name on it. When asked, it also merges data from a sibling "db" folder through
 * LevelDBConverter. write serialises to memory first so it knows the payload length, then writes
 * the header, the length and the payload, and optionally updates the db folder.
 */
package com.dramevo.minecraft.mceditor.io;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.nbt.NBTConverter;
import com.dramevo.minecraft.mceditor.leveldb.LevelDBConverter;

import nbt.NbtTag;

import nbtstream.NbtReader;
import nbtstream.NbtWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Converts raw NBT data to the Minecraft PE level file format, and also
 * performs the LevelDB translation.
 */
public final class LevelDataConverter {
    /**
     * First four bytes of the prefix that write emits before the length field.
     */
    public static final byte[] header = new byte[] {4, 0, 0, 0};

    public static Level read(File levelDat) throws IOException {
        return read(levelDat, true);
    }

    public static Level read(File levelDat, boolean readLevelDB) throws IOException {
        FileInputStream fileIn = new FileInputStream(levelDat);
        BufferedInputStream bis = new BufferedInputStream(fileIn);
        // Skips the 4-byte header plus the 4-byte length that write puts in front of the payload.
        bis.skip(8);
        NbtReader reader = new NbtReader(bis, false, true);
        NbtTag tag = (NbtTag) reader.readTag();
        Level ret = NBTConverter.readLevel(tag);
        bis.close();
        // getParentFile is null for a bare file name, so the absolute path is used to find the
        // world folder.
        File parentDir = levelDat.getParentFile() != null ? levelDat.getParentFile() : levelDat.getAbsoluteFile().getParentFile();
        ret.setWorldMapFolder(parentDir.getPath());
        ret.setWorldName(parentDir.getName());
            if (readLevelDB) {
                File levelDB = new File(levelDat.getParentFile(), "db");
                if (levelDB.exists()) {
                    LevelDBConverter.readLevel(ret, levelDB);
                }
            }

        return ret;
    }

    public static void write(Level level, File levelDat) throws IOException {
        write(level, levelDat, true);
    }

    public static void write(Level level, File levelDat, boolean writeLevelDB) throws IOException {
        // The payload is built in memory because its length has to be written before it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        NbtWriter writer = new NbtWriter(bos, false, true);
        writer.writeTag(NBTConverter.writeLevel(level));
        DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(levelDat)));
        int size = bos.size();
        dos.write(header);
        // writeInt is big-endian, so reversing the bytes stores the length little-endian: a size
        // of 300 is written as 2C 01 00 00.
        dos.writeInt(Integer.reverseBytes(size));
        bos.writeTo(dos);
        dos.close();
            if (writeLevelDB) {
                File levelDB = new File(levelDat.getParentFile(), "db");
                if (levelDB.exists()) {
                    LevelDBConverter.writeLevel(level, levelDB);
                }
            }

    }

    /**
     * Round-trips a file from the command line, reading args[0], printing it and writing it to
     * args[1].
     */
    public static void main(String[] args) throws Exception {
        Level level = read(new File(args[0]));
        System.out.println(level);
        write(level, new File(args[1]));
    }
}
