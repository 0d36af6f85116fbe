package com.dramevo.multiplayer.util;

import android.app.DownloadManager;

/**
 * The map and skin lists' view of the DownloadManager: a DownloadHelper with the lists' names.
 */
public class DownloadManagerPro extends DownloadHelper {

    public DownloadManagerPro(DownloadManager downloadManager) {
        super(downloadManager);
    }

    public int getStatusById(long downloadId) {
        return getDownloadStatus(downloadId);
    }
}
