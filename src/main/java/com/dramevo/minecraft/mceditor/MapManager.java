/*
 * Keeps a registry of the world folders under the external-storage worlds directory, keyed by
 * folder path, and tracks the selected one. loadAllMap scans the directory and fills the registry,
 * and the lookup methods walk it afterwards. BackUpMaps moves the whole worlds directory aside to
 * a temporary directory and marks this with a lock file. SetHostMap can then copy one world back
 * on its own, and ReturnMaps restores the original set and removes the lock file.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图管理器
 */
public class MapManager {
    private static MapManager instance = null;

    private static String MAP_DIR = "games/com.mojang/minecraftWorlds";

    private static String BACKUP_MAP_DIR = "games/com.mojang/minecraftWorlds_temp";
    private static String BACK_SIGN_PATH = "games/com.mojang/back_lock.lock";
    private MapItem mCurrentMap;

    /**
     * Maps a folder path string to its MapItem. HashMap iteration order is unspecified, so the
     * positions used by getAllMapName and getMapByPosition line up only while the map is not
     * changed between the calls.
     */
    private HashMap mMapList = new HashMap();

    public static MapManager getInstance() {
        if (MapManager.instance == null) {
            MapManager.instance = new MapManager();
        }

        return MapManager.instance;
    }

    public MapItem getCurrentMap() {
        return this.mCurrentMap;
    }

    public void loadAllMap() {
        File file = new File(Environment.getExternalStorageDirectory(), MAP_DIR);
        // Clearing first drops worlds whose folders were removed and gives each remaining folder a
        // new MapItem.
        mMapList.clear();
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        // An empty or unlistable worlds directory triggers SeedLevelManager.randomMap before the
        // scan.
        if (!(file.exists()) || file.listFiles() == null
                || file.listFiles().length == 0) {
            SeedLevelManager.randomMap();
        }

        try {
            for (File f : file.listFiles()) {
                // Only subfolders containing level.dat are considered, and a folder whose load
                // returns false is left out.
                if (!(f.isDirectory())) {
                    continue;
                }
                File mapdat = new File(f, "level.dat");
                if (!(mapdat.exists())) {
                    continue;
                }

                if (mMapList.get(f.toString()) == null) {
                    MapItem mapitem = new MapItem(f.toString());
                    if (mapitem.load()) {
                        mMapList.put(f.toString(), mapitem);
                    }

                } else {
                    ((MapItem) mMapList.get(f.toString())).load();
                }

            }

        } catch (Exception e) {
            // Any exception ends the scan early, keeping the entries already added, and is
            // reported through the analytics agent.
            MobclickAgent.reportError(App.getInstance(), e);
        }
    }

    /**
     * Names come from each level's data in map iteration order. Two folders with the same level
     * name give duplicate entries.
     */
    public List<String> getAllMapName() {
        List<String> maplist = new ArrayList<String>();
        Iterator iter = mMapList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            maplist.add(((MapItem) entry.getValue()).getName());
        }

        return maplist;
    }

    /**
     * Counts entries from 0. A position past the end, or a negative one, returns the last entry,
     * and an empty map returns null. For example, with 3 entries, position 5 gives the third.
     */
    public MapItem getMapByPosition(int position) {
        Iterator iter = mMapList.entrySet().iterator();
        MapItem item = null;
        int index = 0;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            item = (MapItem) entry.getValue();

            if (index == position) {
                break;
            }
            index++;
        }

        return item;
    }

    /**
     * When no name matches, or the list is empty, null is returned.
     */
    public MapItem getMapByName(String mapname) {
        MapItem item = null;
        Iterator iter = mMapList.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            item = (MapItem) entry.getValue();

            // The first match in iteration order wins, and items whose name is null are skipped.
            if ((item.getName() == null)
                    || (!(item.getName().equals(mapname)))) {
                continue;
            }
            return item;
        }

        return null;
    }

    /**
     * Also stores the level name and folder name in the local cache under worldName and
     * worldFileName. item must not be null.
     */
    public void setSelectMap(MapItem item) {
        this.mCurrentMap = item;
        LocalDataCache.getInstance().saveDefaultString("worldName",
                item.getName());
        LocalDataCache.getInstance().saveDefaultString("worldFileName",
                item.getFileName());
    }

    public void setSelectMap(String mapName) {
        // An unknown name is ignored, and the current selection stays as it is.
        if (getMapByName(mapName) != null) {
            setSelectMap(getMapByName(mapName));
        }
    }

    public void BackUpMaps() {
        // create the backup lock file
        CreateBackSign();

        File map = new File(Environment.getExternalStorageDirectory(), MAP_DIR);
        File backup = new File(Environment.getExternalStorageDirectory(),
                BACKUP_MAP_DIR);
        // Removing an old temporary directory frees the rename target.
        if (backup.exists()) {
            // drop the previous backup
            DeleteAllFile(backup);
        }
        map.renameTo(backup);
        // After a successful rename, nothing exists at this path. If the rename failed, delete
        // only removes the directory when it is empty.
        map.delete();
    }

    /**
     * Copies the named world from the temporary directory into the worlds directory. For example,
     * Name "abc" copies minecraftWorlds_temp/abc to minecraftWorlds/abc, and copy creates the
     * target folder.
     */
    public void SetHostMap(String Name) {
        MapManager.copy(Environment.getExternalStorageDirectory().getPath()
                .toString()
                + "/" + BACKUP_MAP_DIR + "/" + Name, Environment
                .getExternalStorageDirectory().getPath().toString()
                + "/" + MAP_DIR + "/" + Name);
    }

    public void ReturnMaps() {
        // Runs only while the lock file exists. The current worlds directory, including any copied
        // host map, is deleted and the backup is renamed back. The lock file is then removed
        // whether or not the rename succeeded.
        if (IsBackUPMap()) {
            File backup = new File(Environment.getExternalStorageDirectory(),
                    BACKUP_MAP_DIR);
            File map = new File(Environment.getExternalStorageDirectory(),
                    MAP_DIR);
            if (map.exists()) {
                DeleteAllFile(map);
            }
            backup.renameTo(map);
            // delete the backup lock file
            DeleteBackUpSign();
        }
    }

    public void DeleteBackUpSign() {
        File backup_sign = new File(Environment.getExternalStorageDirectory(),
                BACK_SIGN_PATH);
        try {
            backup_sign.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void CreateBackSign() {
        File backup_sign = new File(Environment.getExternalStorageDirectory(),
                BACK_SIGN_PATH);
        try {
            backup_sign.createNewFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean IsBackUPMap() {
        File backup_sign = new File(Environment.getExternalStorageDirectory(),
                BACK_SIGN_PATH);
        return backup_sign.exists();
    }

    /**
     * Works depth-first: a directory's entries are removed before the directory itself, because
     * File.delete does not remove a non-empty directory.
     */
    public void DeleteAllFile(File file) {
        if (!file.exists()) {
            return;
        } else {
            if (file.isFile()) {
                // a file, delete it directly
                file.delete();
                return;
            } else if (file.isDirectory()) {
                // folder, recurse into its entries
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    DeleteAllFile(files[i]);
                }
            }
        }
        file.delete();// delete folder
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    public static boolean copy(String oldPath, String newPath) {
        boolean isok = false;
        File oldfile = new File(oldPath);
        File file2 = new File(newPath);
        if (oldfile.exists()) { // 文件存在时
            if (!file2.exists()) {
                file2.mkdirs();
            }
            System.out.println("cpoy start");
            File[] fileList = oldfile.listFiles(); // 列出文件夹下所有文件
            File temp;
            FileInputStream in = null;
            FileOutputStream out = null;
            for (int i = 0; i < fileList.length; i++) {
                temp = fileList[i];
                if (temp.isFile()) {
                    try {
                        in = new FileInputStream(temp);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        out = new FileOutputStream(new File(newPath + "/"
                                + temp.getName()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Each file is copied in 5120-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024 * 5];
                    int len = 0;
                    try {
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {// 如果是子文件夹
                    copy(oldPath + "/" + fileList[i].getName(), newPath + "/"
                            + fileList[i].getName());
                }
            }
            isok = true;
        }
        return isok;
    }

    /**
     * copy a file
     *
     * @param source    the file to copy
     * @param dest      the target file, its parent folder must exist
     * @param overwrite delete an existing target first
     */
    public static void copyfile(File source, File dest, Boolean overwrite) {
        if (!source.exists()) {
            return;
        }
        if (!source.isFile()) {
            return;
        }
        if (!source.canRead()) {
            return;
        }
        if (!dest.getParentFile().exists()) {
            return;
        }
        // With overwrite false, an existing dest is still opened by FileOutputStream, which
        // truncates it, so the flag only decides whether it is deleted first.
        if (dest.exists() && overwrite) {
            dest.delete();
        }

        try {
            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(dest);

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

        } catch (Exception ex) {
            Log.e("readfile", "copyfile " + ex.getMessage());
        }
    }
}
