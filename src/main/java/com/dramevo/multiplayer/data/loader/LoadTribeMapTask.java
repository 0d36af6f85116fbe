/*
 * Loads the map list for one tribe from the web API in the background and passes it to the
 * listener on the UI thread. It also holds a local scan of the worlds folder, which appends worlds
 * found on storage to a given list of tribe maps. That scan skips any world whose display name is
 * already in the list.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.interfaces.TribeMapListener;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.io.File;
import java.util.List;

public class LoadTribeMapTask extends AsyncTask<Void, Void, List<TribeMap>> {

    private long mTribeId;
    private TribeMapListener mOnLoadTribeMapListener;

    public LoadTribeMapTask(long tribeId, TribeMapListener onLoadTribeMapListener) {
        mTribeId = tribeId;
        mOnLoadTribeMapListener = onLoadTribeMapListener;
    }

    @Override
    protected List<TribeMap> doInBackground(Void... voids) {
        List<TribeMap> tribeMaps = WebApiClient.loadTribeMaps(mTribeId);

        return tribeMaps;
    }

    @Override
    protected void onPostExecute(List<TribeMap> tribeMaps) {
        if (mOnLoadTribeMapListener != null) {
            // Runs on the UI thread and passes the API result unchanged.
            mOnLoadTribeMapListener.onLoadTribeMap(tribeMaps);
        }
    }

    /**
     * Adds to the list passed in and returns that same list, so the caller must pass a list that
     * can be modified.
     */
    private List<TribeMap> loadLocalMap(List<TribeMap> tribeMaps) {
        File fileDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            // Local entries get ids counting up from 1000000001, one per directory entry scanned.
            // Skipped entries also use up an id: the third entry gets 1000000003 even if the first
            // two had no level.dat.
            long id = 1000000001;
            for (File file : files) {
                try {
                    TribeMap tribeMap = new TribeMap();
                    tribeMap.setProgress(0);
                    tribeMap.setId(id);
                    tribeMap.setStatus(0);
                    tribeMap.setIsSystem(0);
                    id++;
                    tribeMap.setMapName(file.getName());
                    // Strips the extension as a provisional name. When level.dat exists, the name
                    // stored in level.dat replaces it.
                    if (file.getName().contains(".")) {
                        tribeMap.setMapName(file.getName().substring(0, file.getName().lastIndexOf(".")));
                    }

                    File levelFile = new File(file, "level.dat");
                    // Entries without a level.dat are never added.
                    if (levelFile.exists()) {
                        Level level = LevelDataConverter.read(levelFile, false);

                        level.setWorldMapFolder(file.getPath());
                        level.setWorldName(file.getName());

                        // Removes a fixed marker text from the level name, so the comparison in
                        // isUploaded uses the cleaned name.
                        tribeMap.setMapName(level.getLevelName().replace("(多玩mc盒子授权发布)", ""));

                        if (file.isDirectory()) {
                            tribeMap.setSize(FileUtil.getDirectorySize(file));
                        } else {
                            tribeMap.setSize(FileUtil.getFileSize(file));
                        }
                        tribeMap.setMapPath(file.getPath());

                        // Compares against the whole list, including local entries added earlier
                        // in this scan. Two local worlds with the same level name therefore keep
                        // only the first.
                        if (!isUploaded(tribeMap.getMapName(), tribeMaps)) {
                            tribeMaps.add(tribeMap);
                        }
                    }

                } catch (Exception e) {
                    System.err.println("no error");
                }
            }
        }
        return tribeMaps;
    }

    /**
     * A linear search for an exact, case-sensitive name match. It returns false for an empty list.
     */
    private boolean isUploaded(String mapName, List<TribeMap> tribeMaps) {
        boolean isUploaded = false;
        for (TribeMap tribeMap : tribeMaps) {
            if (tribeMap.getMapName().equals(mapName)) {
                isUploaded = true;
                break;
            }
        }
        return isUploaded;
    }
}
