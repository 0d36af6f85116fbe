/*
 * scan reads every .log, .ldb and .sst file whole into memory and feeds each decoded key entry to
 * one Lookup. readLevel parses the winning value with NbtReader and NBTConverter.readPlayer.
 * writeLevel encodes the player and wraps it in a one-entry write batch numbered above every
 * sequence seen. It then appends that batch as log records to the newest log. Files may be visited
 * in any order, since only sequence numbers decide which entry wins.
 */
package com.dramevo.minecraft.mceditor.leveldb;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.nbt.NBTConverter;

import nbt.NbtTag;

import nbtstream.NbtReader;
import nbtstream.NbtWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The player of worlds that keep it in the world's LevelDB (the "db" folder, key "~local_player",
 * little-endian NBT) rather than in level.dat. Reading takes the newest value of the key from the
 * database's log files and tables (blocks stored plain or zlib-compressed, as the game writes
 * them); writing appends a record with the player to the newest log, which the database replays
 * when the game opens it.
 */
public class LevelDBConverter {
    private static final byte[] PLAYER_KEY = {'~', 'l', 'o', 'c', 'a', 'l', '_', 'p', 'l', 'a', 'y', 'e', 'r'};
    /**
     * Logs are cut into blocks of this size; readLog and appendLogRecord both rely on it to find
     * where record headers may start.
     */
    private static final int BLOCK_SIZE = 32768;

    /** The newest value found for the key, with its sequence number, and the highest sequence seen. */
    private static class Lookup {
        /**
         * Starting at -1 lets an entry with sequence 0 still be taken.
         */
        long valueSequence = -1;
        byte[] value;
        long maxSequence = 0;

        void offer(byte[] key, long sequence, boolean isValue, byte[] entryValue) {
            // Every key raises the maximum, not just the player's, since a new batch must outrank
            // all sequences in the database.
            maxSequence = Math.max(maxSequence, sequence);
            if (Arrays.equals(key, PLAYER_KEY) && sequence > valueSequence) {
                valueSequence = sequence;
                // A later deletion clears the value: a put at 5 then a delete at 9 leaves value
                // null and valueSequence 9.
                value = isValue ? entryValue : null;
            }
        }
    }

    public static void readLevel(Level level, File db) throws IOException {
        Lookup lookup = scan(db);
        if (lookup.value != null) {
            NbtTag player = (NbtTag) new NbtReader(new ByteArrayInputStream(lookup.value), false, true).readTag();
            level.setPlayer(NBTConverter.readPlayer(player));
        }
    }

    /**
     * Writes the player back where the database holds one.
     */
    public static void writeLevel(Level level, File db) throws IOException {
        if (level.getPlayer() == null) {
            return;
        }
        Lookup lookup = scan(db);
        // Only replaces a player the database already holds; a missing or deleted key means
        // nothing is written.
        if (lookup.value == null) {
            return;
        }
        ByteArrayOutputStream player = new ByteArrayOutputStream();
        new NbtWriter(player, false, true).writeTag(NBTConverter.writePlayer("", level.getPlayer()));

        ByteArrayOutputStream batch = new ByteArrayOutputStream();
        // The layout matches readBatch: an 8-byte sequence, a 4-byte count, then one put (tag byte
        // 1) with a varint-prefixed key and value. If the highest sequence seen is 41, this batch
        // is 42.
        writeFixed(batch, lookup.maxSequence + 1, 8);
        writeFixed(batch, 1, 4);
        batch.write(1);
        writeVarint(batch, PLAYER_KEY.length);
        batch.write(PLAYER_KEY);
        writeVarint(batch, player.size());
        player.writeTo(batch);
        appendLogRecord(newestLog(db), batch.toByteArray());
    }

    private static Lookup scan(File db) throws IOException {
        Lookup lookup = new Lookup();
        File[] files = db.listFiles();
        // listFiles gives null when db is not a directory or cannot be listed. That yields an
        // empty Lookup, so readLevel sets nothing and writeLevel returns.
        if (files == null) {
            return lookup;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".log")) {
                readLog(readFile(file), lookup);
            } else if (name.endsWith(".ldb") || name.endsWith(".sst")) {
                readTable(readFile(file), lookup);
            }
        }
        return lookup;
    }

    private static File newestLog(File db) {
        long newest = -1;
        long highest = 0;
        for (File file : db.listFiles()) {
            String name = file.getName();
            int dot = name.indexOf('.');
            // The number is the text before the first dot; names with no dot or a leading dot are
            // skipped.
            if (dot <= 0) {
                continue;
            }
            try {
                long number = Long.parseLong(name.substring(0, dot));
                highest = Math.max(highest, number);
                if (name.endsWith(".log")) {
                    newest = Math.max(newest, number);
                }
            } catch (NumberFormatException e) {
                // not a numbered database file
            }
        }
        // 000005.ldb and 000007.log give 000007.log; 000005.ldb alone gives 000006.log.
        return new File(db, String.format("%06d.log", newest >= 0 ? newest : highest + 1));
    }

    // ---- log files: 32 KiB blocks of records (crc, length, type) carrying write batches ----

    private static void readLog(byte[] log, Lookup lookup) {
        // Collects the pieces of a record that spans blocks until its last piece arrives.
        ByteArrayOutputStream fragments = new ByteArrayOutputStream();
        int pos = 0;
        while (pos + 7 <= log.length) {
            int left = BLOCK_SIZE - pos % BLOCK_SIZE;
            // A block tail too short for a 7-byte header is padding: at pos 32765, left is 3, so
            // reading resumes at 32768.
            if (left < 7) {
                pos += left;
                continue;
            }
            // The checksum in bytes 0-3 is skipped; the length is 16-bit little-endian.
            int length = (log[pos + 4] & 0xff) | (log[pos + 5] & 0xff) << 8;
            int type = log[pos + 6];
            // Type 0, or a record running past the end, stops this file; batches already read keep
            // their entries.
            if (type == 0 || pos + 7 + length > log.length) {
                return;
            }
            // A full (1) or first (2) piece starts a new record and drops any unfinished one; a
            // middle (3) piece only appends; a full or last (4) piece completes it.
            if (type == 1 || type == 2) {
                fragments.reset();
            }
            fragments.write(log, pos + 7, length);
            if (type == 1 || type == 4) {
                readBatch(fragments.toByteArray(), lookup);
            }
            pos += 7 + length;
        }
    }

    private static void readBatch(byte[] batch, Lookup lookup) {
        // Entries follow a 12-byte header and take consecutive sequences: a batch at 100 with
        // three entries gives 100, 101 and 102.
        long sequence = readFixed(batch, 0, 8);
        int count = (int) readFixed(batch, 8, 4);
        int[] pos = {12};
        for (int i = 0; i < count && pos[0] < batch.length; i++) {
            // Tag byte 1 is a put with key and value; any other tag is read as a deletion carrying
            // only a key.
            boolean isValue = batch[pos[0]++] == 1;
            byte[] key = readSlice(batch, pos);
            byte[] value = isValue ? readSlice(batch, pos) : null;
            lookup.offer(key, sequence + i, isValue, value);
        }
    }

    private static void appendLogRecord(File log, byte[] data) throws IOException {
        // At a file length of 40000 bytes, 7232 of the current block are used, leaving 25536.
        long length = log.length();
        FileOutputStream out = new FileOutputStream(log, true);
        try {
            int blockLeft = BLOCK_SIZE - (int) (length % BLOCK_SIZE);
            int offset = 0;
            boolean first = true;
            do {
                // Fewer than 7 bytes cannot hold a header, so they are zero-filled, the same tail
                // readLog skips.
                if (blockLeft < 7) {
                    out.write(new byte[blockLeft]);
                    blockLeft = BLOCK_SIZE;
                }
                // A 40000-byte batch into an empty log goes out as 32761 bytes, then 7239 in the
                // next block.
                int fragment = Math.min(data.length - offset, blockLeft - 7);
                boolean last = offset + fragment == data.length;
                // These are the piece types readLog reassembles.
                byte type = (byte) (first && last ? 1 : first ? 2 : last ? 4 : 3);
                byte[] header = new byte[7];
                int crc = maskedCrc(type, data, offset, fragment);
                for (int i = 0; i < 4; i++) {
                    header[i] = (byte) (crc >>> (8 * i));
                }
                header[4] = (byte) fragment;
                header[5] = (byte) (fragment >>> 8);
                header[6] = type;
                out.write(header);
                out.write(data, offset, fragment);
                offset += fragment;
                blockLeft -= 7 + fragment;
                first = false;
            } while (offset < data.length);
        } finally {
            out.close();
        }
    }

    // ---- tables: data blocks found through the index block named in the 48-byte footer ----

    private static void readTable(byte[] table, Lookup lookup) throws IOException {
        // The footer is the last 48 bytes; its first handle (two varints) is skipped, and the
        // second locates the index block.
        int[] pos = {table.length - 48};
        readVarint(table, pos);
        readVarint(table, pos);
        long indexOffset = readVarint(table, pos);
        long indexSize = readVarint(table, pos);
        byte[] index = readBlock(table, (int) indexOffset, (int) indexSize);
        if (index == null) {
            return;
        }
        for (byte[][] entry : blockEntries(index)) {
            int[] handle = {0};
            // Each index value is the offset and size of one data block.
            long offset = readVarint(entry[1], handle);
            long size = readVarint(entry[1], handle);
            byte[] block = readBlock(table, (int) offset, (int) size);
            if (block == null) {
                continue;
            }
            for (byte[][] kv : blockEntries(block)) {
                byte[] internalKey = kv[0];
                int userKeyLength = internalKey.length - 8;
                // An internal key ends in an 8-byte little-endian trailer, with the sequence in
                // the high 56 bits and the entry type in the low byte. Trailer 0x2A01 gives
                // sequence 42 and a value.
                long trailer = readFixed(internalKey, userKeyLength, 8);
                byte[] userKey = new byte[userKeyLength];
                System.arraycopy(internalKey, 0, userKey, 0, userKeyLength);
                lookup.offer(userKey, trailer >>> 8, (trailer & 0xff) == 1, kv[1]);
            }
        }
    }

    /** Block contents, uncompressed; null for a compression this reader does not know. */
    private static byte[] readBlock(byte[] table, int offset, int size) throws IOException {
        int compression = table[offset + size];
        if (compression == 0) {
            byte[] block = new byte[size];
            System.arraycopy(table, offset, block, 0, size);
            return block;
        }
        // Type 2 is inflated expecting a zlib header; type 4 is raw deflate, hence nowrap.
        if (compression != 2 && compression != 4) {
            return null;
        }
        Inflater inflater = new Inflater(compression == 4);
        inflater.setInput(table, offset, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Cut-off data ends the loop instead of spinning, and what was inflated so far is
                // returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e.toString());
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** The key/value entries of a block, keys rebuilt from their shared prefixes. */
    private static List<byte[][]> blockEntries(byte[] block) {
        List<byte[][]> entries = new ArrayList<byte[][]>();
        // The block ends with a 4-byte restart count preceded by that many 4-byte offsets; entries
        // stop where that array begins.
        int restarts = (int) readFixed(block, block.length - 4, 4);
        int end = block.length - 4 - 4 * restarts;
        int[] pos = {0};
        byte[] key = new byte[0];
        while (pos[0] < end) {
            int shared = (int) readVarint(block, pos);
            int unshared = (int) readVarint(block, pos);
            int valueLength = (int) readVarint(block, pos);
            byte[] next = new byte[shared + unshared];
            // Each key reuses the previous key's first shared bytes: after "abcd", shared 2 plus
            // "xy" gives "abxy". Reading from the start makes the restart offsets unnecessary.
            System.arraycopy(key, 0, next, 0, shared);
            System.arraycopy(block, pos[0], next, shared, unshared);
            pos[0] += unshared;
            byte[] value = new byte[valueLength];
            System.arraycopy(block, pos[0], value, 0, valueLength);
            pos[0] += valueLength;
            key = next;
            entries.add(new byte[][]{key, value});
        }
        return entries;
    }

    // ---- encodings ----

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static long readFixed(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            // Little-endian: the last byte is shifted in first, so 01 02 reads as 0x0201, 513.
            value = value << 8 | (bytes[offset + i] & 0xff);
        }
        return value;
    }

    private static void writeFixed(ByteArrayOutputStream out, long value, int length) {
        for (int i = 0; i < length; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    private static long readVarint(byte[] bytes, int[] pos) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = bytes[pos[0]++];
            // Seven bits per byte, lowest group first, with the high bit meaning more bytes
            // follow: AC 02 reads as 44 + 2*128 = 300, and writeVarint writes 300 back as AC 02.
            value |= (long) (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static byte[] readSlice(byte[] bytes, int[] pos) {
        // The int[] cursor moves past both the length and the bytes, so successive calls walk one
        // buffer.
        int length = (int) readVarint(bytes, pos);
        byte[] slice = new byte[length];
        System.arraycopy(bytes, pos[0], slice, 0, length);
        pos[0] += length;
        return slice;
    }

    /** CRC-32C of the record type and data, masked as LevelDB stores it. */
    private static int maskedCrc(byte type, byte[] data, int offset, int length) {
        int crc = ~0;
        crc = crc32cUpdate(crc, type);
        for (int i = 0; i < length; i++) {
            crc = crc32cUpdate(crc, data[offset + i]);
        }
        crc = ~crc;
        return ((crc >>> 15) | (crc << 17)) + 0xa282ead8;
    }

    private static int crc32cUpdate(int crc, byte b) {
        crc ^= b & 0xff;
        for (int k = 0; k < 8; k++) {
            // Processes one byte bit by bit, lowest bit first.
            crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x82f63b78 : crc >>> 1;
        }
        return crc;
    }
}
