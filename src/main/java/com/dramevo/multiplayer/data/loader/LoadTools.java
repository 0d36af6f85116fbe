/*
 * Scans one game content folder on external storage in the background, saves each entry found as a
 * LocalToolsItem through FriendCacheManager, deletes stored items of the same type whose names
 * were not found, and then hands the stored list for that type to the listener on the UI thread.
 * doInBackground runs initDate, and initDate runs update, before the store is read back. So the
 * returned list reflects both the saves and the deletions. The fileType value picks the folder and
 * is also written into every saved item.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.interfaces.ListCallback;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadTools extends AsyncTask<Void, Void, List<LocalToolsItem>> {
    /**
     * These paths are relative to the external storage root. Type 0 uses the worlds folder, 1 the
     * skin folder, 2 the scripts folder, and any other value falls back to the skin folder.
     */
    private static final String worldPath = "games/com.mojang/minecraftWorlds";
    private static final String skinPath = "games/com.mojang/minecraftSkin";
    private static final String pluginsPath = "games/com.mojang/minecraftScripts";

    /**
     * Selects the folder and is stored as each item's type. Only 0 triggers level.dat parsing for
     * the display name.
     */
    private int fileType;

    private ListCallback<LocalToolsItem> listener;

    private FriendCacheManager utils;

    private Context mContext;

    public LoadTools(Context context, int fileType, ListCallback<LocalToolsItem> listener) {
        mContext = context;
        this.fileType = fileType;
        this.listener = listener;
    }

    @Override
    protected List<LocalToolsItem> doInBackground(Void... voids) {
        // The singleton must be assigned before initDate runs, because initDate and update both
        // use this field.
        utils = FriendCacheManager.getInstance();
        initDate();
        // The result is read from the store rather than built from the scan, so the listener sees
        // whatever remains of this type after saving and pruning.
        return utils.getLocalToolsItemsByType(fileType);
    }

    private void initDate() {
        List<LocalToolsItem> results = new ArrayList<>();
        File fileDir = null;
        switch (fileType) {
            case 0:
                fileDir = new File(Environment.getExternalStorageDirectory(), worldPath);
                break;
            case 1:
                fileDir = new File(Environment.getExternalStorageDirectory(), skinPath);
                break;
            case 2:
                fileDir = new File(Environment.getExternalStorageDirectory(), pluginsPath);
                break;
            default:
                // An unknown type scans the skin folder but stores its items under the unknown
                // type value itself.
                fileDir = new File(Environment.getExternalStorageDirectory(), skinPath);
        }
        // When the folder is missing it is created and the scan list stays empty, so update then
        // deletes every stored item of this type.
        if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            // Returning here skips update, so nothing stored is pruned on this run.
            if (files == null) {
                return;
            }

            for (File file : files) {
                try {
                    LocalToolsItem toolItem = new LocalToolsItem();
                    toolItem.setLevelName(file.getName());
                    toolItem.setDirName(file.getName());


                    toolItem.setIsDownload(true);

                    // Strips from the last dot onward. For example, "castle.mcworld" becomes
                    // "castle" and "a.b.zip" becomes "a.b", while ".nomedia" becomes an empty
                    // name.
                    if (file.getName().contains(".")) {
                        toolItem.setLevelName(file.getName().substring(0, file.getName().lastIndexOf(".")));
                        toolItem.setDirName(file.getName().substring(0, file.getName().lastIndexOf(".")));
                    }

                    if (0 == fileType) {
                        File levelFile = new File(file, "level.dat");

                        // For worlds the display name comes from level.dat. If reading it throws,
                        // the catch skips the whole entry, so it is neither saved nor counted as
                        // installed.
                        Level level = LevelDataConverter.read(levelFile, false);

                        level.setWorldMapFolder(file.getPath());
                        level.setWorldName(file.getName());

                        // Removes a fixed marker text from the level name before storing it as the
                        // display name.
                        toolItem.setLevelName(level.getLevelName().replace("(多玩mc盒子授权发布)", ""));
                    }
                    if (file.isDirectory()) {

                        toolItem.setSize(FileUtil.getDirectorySize(file));
                    } else {

                        toolItem.setSize(FileUtil.getFileSize(file));
                    }

                    toolItem.setPath(file.getPath());
                    toolItem.setType(fileType);
                    // Each item is saved before being added to results. An entry that fails
                    // earlier is neither saved nor in results.
                    utils.saveLocalToolsItem(toolItem);

                    results.add(toolItem);
                } catch (Exception e) {
                    // A failure on one entry only skips that entry, and the loop goes on with the
                    // rest.
                    System.err.println("no error");
                }
            }
        } else {
            fileDir.mkdirs();
        }

        update(results);
    }

    /**
     * 删除已经卸载的数据
     */
    private void update(List<LocalToolsItem> results) {
        // Matching is by level name only, so an old item survives when any scanned item has the
        // same name, even if it comes from a different file.
        List<LocalToolsItem> oldItems = utils.getLocalToolsItemsByType(fileType);
        if (oldItems != null) {
            for (LocalToolsItem oldItem : oldItems) {
                boolean isInstall = false;
                for (LocalToolsItem result : results) {
                    if (oldItem.getLevelName().equals(result.getLevelName())) {
                        isInstall = true;
                        break;
                    }
                }
                if (!isInstall) {
                    utils.deleteLocalToolsItem(oldItem);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(List<LocalToolsItem> levelList) {
        if (listener != null) {
            // Runs on the UI thread with the list that doInBackground returned, which may be
            // empty.
            listener.onListLoaded(levelList);
        }
    }
}
