/*
 * Edits the game's options.txt under external storage as name:value lines. Each setter reloads the
 * file into mOptions, changes the first entry whose name matches, then deletes and rewrites the
 * file from the list in its original order. A name absent from the file is never added, and only
 * lines that parse as entries are written back. EnterMcpe and JoinPmServer call the setters.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.os.Environment;

import com.dramevo.minecraft.mceditor.MCOptionItem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class MCOption {
    /**
     * Relative to the external storage root, resolved again on every load and write.
     */
    private static String optionFile = "games/com.mojang/minecraftpe/options.txt";
    private static String option_name = "mp_username";
    private static String option_autoloadmap = "dev_autoloadlevel";

    private static MCOption object = null;
    private String mPath = null;
    /**
     * Holds only the entries of the latest load; cleared at the start of each LoadOptions.
     */
    private List<MCOptionItem> mOptions = new ArrayList<MCOptionItem>();


    public static MCOption getInstance() {
        if (object == null) {
            object = new MCOption();
        }

        return object;
    }

    public void setName(String name) {
        LoadOptions();
        for (int i = 0; i < mOptions.size(); i++) {
            // Only the first mp_username entry changes; with no such entry the file is rewritten
            // without it being added.
            if (mOptions.get(i).getName().equals(option_name)) {
                mOptions.get(i).setValue(name);
                break;
            }
        }
        WriteOptions();
    }

    public void SetAutoLoadLevel(boolean auto) {
        LoadOptions();
        for (int i = 0; i < mOptions.size(); i++) {
            if (mOptions.get(i).getName().equals(option_autoloadmap)) {
                // Stores 1 for true and 0 for false in dev_autoloadlevel.
                if (auto)
                    mOptions.get(i).setValue("1");
                else
                    mOptions.get(i).setValue("0");
                break;
            }
        }
        WriteOptions();
    }

    private void LoadOptions() {
        mOptions.clear();
        File file = new File(Environment.getExternalStorageDirectory(), optionFile);
        // A missing file is created empty and loading stops, so the setter finds no entry and
        // writes an empty file; if creation throws, reading is tried and its error caught.
        if (!file.exists()) {
            try {
                file.createNewFile();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                line++;
                // Blank lines are skipped and so are not written back on the next write.
                if (tempString.isEmpty())
                    continue;
                MCOptionItem item = Parser(tempString);
                if (item != null)
                    mOptions.add(item);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    private void WriteOptions() {
        File serverFile = new File(Environment.getExternalStorageDirectory(), optionFile);
        // The file is deleted and recreated before writing, so a failure while writing leaves it
        // partial or empty.
        if (serverFile.exists())
            serverFile.delete();
        try {
            serverFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(serverFile));
            for (int i = 0; i < mOptions.size(); i++) {
                MCOptionItem item = mOptions.get(i);
                String tempString = item.getName() + ":" + item.getValue();
                writer.write(tempString);
                writer.newLine();
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * E.g. mp_username:Steve gives name mp_username and value Steve; key: gives an empty value,
     * since limit -1 keeps the trailing empty piece.
     */
    private MCOptionItem Parser(String strOpion) {
        MCOptionItem option = null;
        // A line without a colon gives one element; it is skipped and loading goes on.
        String[] array = strOpion.split(":", -1);
        if (array.length > 1 && array[0] != null) {
            option = new MCOptionItem();
            option.setName(array[0]);
            option.setValue(array[1]);
        }

        return option;
    }
}
