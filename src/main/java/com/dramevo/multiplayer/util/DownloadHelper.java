/*
 * Wraps a DownloadManager supplied by the caller and answers questions about one download id by
 * querying its row and closing the cursor on every path. Each call runs a fresh query, so every
 * value is a snapshot; callers poll or observe CONTENT_URI to see changes.
 */
package com.dramevo.multiplayer.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the state of the system DownloadManager's downloads by id: status, bytes so far and the
 * local file.
 */
public class DownloadHelper {

    /**
     * The download provider's table of this app's downloads; observers registered on it hear every
     * progress change.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * {bytes so far, total bytes, status}; {-1, -1, 0} when the id is unknown. The total stays -1
     * until the server has told the size.
     */
    public int[] getBytesAndStatus(long downloadId) {
        // The defaults stay in place when the query finds no row, which is how an unknown id
        // yields {-1, -1, 0}.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // A filter by id matches at most one row, so only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Same result as getBytesAndStatus under a second name.
     */
    public int[] queryProgress(long downloadId) {
        return getBytesAndStatus(downloadId);
    }

    /**
     * One of the DownloadManager.STATUS_* values, -1 when the id is unknown.
     */
    public int getDownloadStatus(long downloadId) {
        // The status column is an integer column: read as one.
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            // An unknown id gives -1 here but status 0 from getBytesAndStatus, so a caller using
            // both must check the matching sentinel.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same result as getDownloadStatus.
     */
    public int queryStatus(long downloadId) {
        return getDownloadStatus(downloadId);
    }

    /**
     * The local file as a "file://" URI string, null when the id is unknown or nothing is stored
     * yet.
     */
    public String getFileName(long downloadId) {
        return getString(downloadId, DownloadManager.COLUMN_LOCAL_URI);
    }

    private String getString(long downloadId, String column) {
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // Returns the stored value of the column, which can itself be null; the finally
                // block closes the cursor after the value is read.
                return cursor.getString(cursor.getColumnIndex(column));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
