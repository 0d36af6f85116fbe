/*
 * Scans the world folder under external storage on a background thread and builds one CloudMap
 * entry per readable world, with its display name, size, path and upload state. The list is then
 * posted to the listener on the UI thread. A missing world folder is created and yields an empty
 * list.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地地图列表加载
 */
public class LoadLocalMap extends AsyncTask<Void, Void, List<CloudMap>> {
    final String worldPath = "games/com.mojang/minecraftWorlds";

    private DataPoster<List<CloudMap>> mIMoreDataListener;
    private Context mContext;

    public LoadLocalMap(Context context, DataPoster<List<CloudMap>> mIMoreDataListener) {
        this.mContext = context;
        this.mIMoreDataListener = mIMoreDataListener;
    }

    @Override
    protected List<CloudMap> doInBackground(Void... params) {
        List<CloudMap> arrayMapList;
        CloudMapManage cloudMapManage = CloudMapManage.getInstance();
        File file = new File(Environment.getExternalStorageDirectory(), worldPath);
        arrayMapList = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the folder can't be read, which gives an empty list.
            if (files == null) {
                return arrayMapList;
            }
            for (File aFile : files) {
                try {
                    // Each entry starts with zeroed progress and size fields and id 0, and is
                    // named after the file. A name containing a dot loses its last extension, so
                    // "world.mcworld" becomes "world".
                    CloudMap cloudMap = new CloudMap();
                    cloudMap.setIsCheck(false);
                    cloudMap.setIsUpload(false);
                    cloudMap.setCurSize(0.0f);
                    cloudMap.setTotalSize(0.0f);
                    cloudMap.setProgress(0);
                    cloudMap.setId(0L);
                    cloudMap.setMapName(aFile.getName());
                    cloudMap.setFileName(aFile.getName());
                    if (aFile.getName().contains(".")) {
                        cloudMap.setMapName(aFile.getName().substring(0, aFile.getName().lastIndexOf(".")));
                        cloudMap.setFileName(aFile.getName().substring(0, aFile.getName().lastIndexOf(".")));
                    }
                    File levelDatFile = new File(aFile, "level.dat");
                    // Only entries that hold a level.dat are listed; the rest are skipped
                    // silently.
                    if (levelDatFile.exists()) {
                        Level levelDatObj = LevelDataConverter.read(levelDatFile, false);
                        levelDatObj.setWorldMapFolder(aFile.getPath());
                        levelDatObj.setWorldName(aFile.getName());
                        // The level name read from level.dat, with a fixed tag text removed,
                        // replaces the file-based map name. That final name is the key used for
                        // the upload lookup below.
                        cloudMap.setMapName(levelDatObj.getLevelName().replace("(多玩mc盒子授权发布)", ""));
                        if (aFile.isDirectory()) {
                            cloudMap.setSize(FileUtil.getDirSize(aFile));
                        } else {
                            cloudMap.setSize(FileUtil.getFileSize(aFile));
                        }
                        cloudMap.setIsUpload(cloudMapManage.isUpload(cloudMap.getMapName()));
                        cloudMap.setFilePath(aFile.getPath());
                        arrayMapList.add(cloudMap);
                    }
                } catch (Exception e) {
                    System.err.println("no error");
                }
            }
        } else
            file.mkdirs();
        return arrayMapList;
    }

    @Override
    protected void onPostExecute(List<CloudMap> cloudMapList) {
        super.onPostExecute(cloudMapList);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(cloudMapList);
        }
    }
}
