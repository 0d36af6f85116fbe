/*
 * Every change reads the whole list, edits it in memory and rewrites the file. The order read is
 * kept and new servers go at the end. A missing file reads as an empty list, and I/O errors are
 * printed rather than thrown.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's list of external servers, games/com.mojang/minecraftpe/external_servers.txt: one
 * "index:name:address:port:added-time" line per server.
 */
public class ServerManager {
    private static final String SERVERS_FILE = "games/com.mojang/minecraftpe/external_servers.txt";

    private static File serversFile() {
        return new File(Environment.getExternalStorageDirectory(), SERVERS_FILE);
    }

    private static List<String> readLines() {
        List<String> lines = new ArrayList<String>();
        File file = serversFile();
        if (!file.isFile()) {
            return lines;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped here, so the next rewrite removes them from the file.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    private static void writeLines(List<String> lines) {
        File file = serversFile();
        file.getParentFile().mkdirs();
        try {
            FileWriter writer = new FileWriter(file, false);
            for (String line : lines) {
                writer.write(line + "\n");
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static List<String> withoutAddress(List<String> lines, String address) {
        List<String> kept = new ArrayList<String>();
        for (String line : lines) {
            String[] parts = line.split(":");
            if (parts.length < 4 || !parts[parts.length - 3].equals(address)) {
                kept.add(line);
            }
        }
        return kept;
    }

    /**
     * Adds the server, in place of any entry with the same address.
     */
    public static void AddServer(String name, String address, String port) {
        List<String> lines = withoutAddress(readLines(), address);
        int index = 1;
        for (String line : lines) {
            try {
                // The new index is one above the highest existing one and at least 1: indices 1
                // and 3 give 4, and an empty list gives 1. A non-numeric first field is skipped.
                index = Math.max(index, Integer.parseInt(line.split(":")[0]) + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Colons in the name become spaces, so the line keeps its five fields.
        lines.add(index + ":" + name.replace(":", " ") + ":" + address + ":" + port + ":" + System.currentTimeMillis() / 1000);
        writeLines(lines);
    }

    public static void DeleteServer(String address) {
        List<String> lines = readLines();
        List<String> kept = withoutAddress(lines, address);
        // The file is rewritten only when some entry matched, so deleting an unknown address
        // leaves it untouched.
        if (kept.size() != lines.size()) {
            writeLines(kept);
        }
    }
}
