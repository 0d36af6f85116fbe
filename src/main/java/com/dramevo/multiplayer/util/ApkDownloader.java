/*
 * All work happens in the constructor: it builds a download request, queues it with the system
 * service and stores the returned id. Creating the object is the whole action, and the instance
 * keeps no state.
 */
package com.dramevo.multiplayer.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an app offered on an activity page (e.g. the partner app of a download task) with the
 * system DownloadManager into Downloads/<name>.apk; the finished download's notification opens the
 * installer. Its id is kept as "advertisingDownloadId", by which DownloadManagerBroadcastReceiver
 * marks the task as done when it completes.
 */
public class ApkDownloader {

    public ApkDownloader(Context context, String name, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the file is fetched later in the background.
        long downloadId = manager.enqueue(request);
        // A single preference key holds the id, so each new download overwrites the id of the one
        // before.
        LocalDataCache.getInstance().saveDefaultLong("advertisingDownloadId", downloadId);
    }
}
