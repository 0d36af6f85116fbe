/*
 * Decodes a clan-war score board from raw bytes. A caller fills buffer, calls decode, then reads
 * getResult, which stays null until decode has run. Each decode builds a fresh list from the start
 * of the buffer and replaces the previous one.
 */
package com.dramevo.multiplayer.router.clanwar;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Score board of a clan war, as the router passes it to Client.OnMineGameInfo: byte 0 = 1 (clan
 * war), byte 1 = 1 (score board), then little-endian: a short entry count, and per entry the user
 * id (long), rank, flags, isWin, energy, money and exp (ints), then name, clan name, "kills/deaths"
 * and score as strings (short byte length + UTF-8).
 */
public class ClanWarResultPk {
    public byte[] buffer;
    private List<ResultEntry> result;

    public static class ResultEntry {
        public long userId;
        public int rank;
        public int flags;
        public int isWin;
        public int energy;
        public int money;
        public int exp;
        public String name;
        public String clanName;
        public String killanddie;
        public String score;
    }

    public List<ResultEntry> getResult() {
        return result;
    }

    public void decode() {
        ByteBuffer in = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the two header bytes without checking them, so decoding starts at the entry count.
        in.position(2);
        int count = in.getShort();
        result = new ArrayList<ResultEntry>(count);
        for (int i = 0; i < count; i++) {
            ResultEntry entry = new ResultEntry();
            // The fixed part of an entry is the 8-byte id plus six 4-byte ints, 32 bytes in all,
            // before the four strings.
            entry.userId = in.getLong();
            entry.rank = in.getInt();
            entry.flags = in.getInt();
            entry.isWin = in.getInt();
            entry.energy = in.getInt();
            entry.money = in.getInt();
            entry.exp = in.getInt();
            entry.name = readString(in);
            entry.clanName = readString(in);
            entry.killanddie = readString(in);
            entry.score = readString(in);
            result.add(entry);
        }
    }

    private static String readString(ByteBuffer in) {
        // The mask reads the length as unsigned, from 0 to 65535 bytes; e.g. a 3-byte name takes 5
        // bytes with its prefix. A buffer shorter than a stated length makes ByteBuffer throw
        // BufferUnderflowException.
        byte[] bytes = new byte[in.getShort() & 0xffff];
        in.get(bytes);
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
