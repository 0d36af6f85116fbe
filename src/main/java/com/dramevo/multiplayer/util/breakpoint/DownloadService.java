/*
 * A bound service whose binder runs one downloader thread at a time. The thread streams the
 * library into a .part file next to the target and reports progress by broadcast. It then checks
 * the MD5 and renames the file into place. Cancelling only raises the thread's flag, which the
 * copy loop checks after each read, and leaves the partial file so a later start resumes from its
 * length.
 */
package com.dramevo.multiplayer.util.breakpoint;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.dramevo.multiplayer.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a native library update in the background and resumes where a cancelled or broken
 * download stopped (the partial file is kept as <name>.part and continued with a Range request).
 * Progress, failure and success are broadcast ("...download.progress" with "download.so.progress"
 * in percent, "download.so.current.size" and "download.so.total.size" in bytes;
 * "...download.failed"; "...download.success"). A finished file counts only when its MD5 equals
 * the given signature; it is then kept in the app's files/so folder under its name from the URL.
 */
public class DownloadService extends Service {

    public static final String ACTION_PROGRESS = "com.evdatra.peonlinebox.mcmultiplayer.download.progress";
    public static final String ACTION_FAILED = "com.evdatra.peonlinebox.mcmultiplayer.download.failed";
    public static final String ACTION_SUCCESS = "com.evdatra.peonlinebox.mcmultiplayer.download.success";

    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        private volatile Task task;

        /**
         * Starts (or resumes) the download unless one is running.
         */
        public synchronized void startDownload(String url, String signature) {
            // A live task makes a second start a no-op, even with another URL or signature; a
            // finished or cancelled task is replaced.
            if (task != null && task.isAlive()) {
                return;
            }
            task = new Task(url, signature);
            task.start();
        }

        /**
         * Stops the running download; its partial file stays for the next start.
         */
        public synchronized void cancelDownload() {
            if (task != null) {
                task.cancelled = true;
                // Dropping the reference lets the next startDownload create a new task at once;
                // the old thread stops at its next read.
                task = null;
            }
        }
    }

    private File soDir() {
        return new File(getFilesDir(), "so");
    }

    private class Task extends Thread {
        private final String url;
        private final String signature;
        /**
         * Volatile so that the download thread sees the flag set on the binder's thread.
         */
        volatile boolean cancelled;

        Task(String url, String signature) {
            this.url = url;
            this.signature = signature;
        }

        @Override
        public void run() {
            File dir = soDir();
            dir.mkdirs();
            String name = Uri.parse(url).getLastPathSegment();
            // The last URL path segment names the file; a URL without a path falls back to
            // update.so.
            File target = new File(dir, name == null ? "update.so" : name);
            File part = new File(dir, target.getName() + ".part");
            HttpURLConnection connection = null;
            try {
                // Resuming starts at the part file's length; with no part file the request carries
                // no Range header.
                long done = part.exists() ? part.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // Only 206 means the server honoured the Range. A 200 sends the whole file, so
                // done is reset and the part file is overwritten from the start.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !append) {
                    sendBroadcast(new Intent(ACTION_FAILED));
                    return;
                }
                if (!append) {
                    done = 0;
                }
                long length = connection.getContentLength();
                // Total is the resumed offset plus the bytes still to come: 400000 on disk and a
                // 206 of 600000 gives 1000000. An unknown length gives -1, and progress then stays
                // 0.
                long total = length < 0 ? -1 : done + length;
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(part, append);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    int lastPercent = -1;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            // Returning here still closes both streams and disconnects, but it
                            // sends no broadcast and keeps the part file for resuming.
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // A broadcast goes out only when the whole percent changes, so a known
                        // total yields at most 101 progress broadcasts however small the reads.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            sendBroadcast(new Intent(ACTION_PROGRESS)
                                    .putExtra("download.so.progress", percent)
                                    .putExtra("download.so.current.size", done)
                                    .putExtra("download.so.total.size", total));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // Success needs three steps in order: the MD5 matches case-insensitively, any old
                // target is removed, and the rename succeeds. Otherwise the part file is deleted,
                // so the next start downloads afresh.
                if (signature.equalsIgnoreCase(Md5Util.getFileMd5(part)) && (!target.exists() || target.delete())
                        && part.renameTo(target)) {
                    sendBroadcast(new Intent(ACTION_SUCCESS));
                } else {
                    part.delete();
                    sendBroadcast(new Intent(ACTION_FAILED));
                }
            } catch (Exception e) {
                // A cancel can also surface as an exception, and in that case no failure is
                // reported.
                if (!cancelled) {
                    sendBroadcast(new Intent(ACTION_FAILED));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
