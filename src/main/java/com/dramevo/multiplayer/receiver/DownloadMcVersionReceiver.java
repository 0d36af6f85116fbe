/*
 * Reacts to two download broadcasts for a version file, keyed by a slot position. On the finish
 * action, a worker thread copies the downloaded temp file into LanlaLin/McVersion on external
 * storage, hashes the copy and checks the MD5 with McVerManage. On the failure action, the temp
 * file is deleted at once. Both paths end in sendCopyResult, which clears the slot's switch flag
 * and broadcasts success or failure with the position. The context from the latest onReceive is
 * kept in a field so the worker thread can send that broadcast.
 */
package com.dramevo.multiplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.Md5Util;

import java.io.File;

/**
 * 接听下载我的版本广播
 */
public class DownloadMcVersionReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        // Acts only when an int extra, whose key is the position written as text, holds this exact
        // value. For example, position 3 is checked under the key "3". A missing extra reads as 0
        // and the broadcast is ignored.
        if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Finish")) {
            int position = intent.getIntExtra("position", 0);
            String filePath = intent.getStringExtra("filePath");
            if (intent.getIntExtra("" + position, 0) == 10086) {
                CopyMcVersionTask copyMcVersionTask = new CopyMcVersionTask(filePath, position);
                // Copying and hashing run on a new thread, not on the receiver's main-thread
                // callback.
                new Thread(copyMcVersionTask).start();
            }
        }
        if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Failure")) {
            int position = intent.getIntExtra("position", 0);
            String filePath = intent.getStringExtra("filePath");
            // Same keyed check as the finish branch, but with a different expected value. The temp
            // file is removed here, with no copy attempted.
            if (intent.getIntExtra("" + position, 0) == 12580) {
                new File(filePath).delete();
                sendCopyResult(false, position);
            }
        }

    }

    /**
     * Deletes only regular files, so a missing path or a directory is left untouched.
     */
    private void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Holds the temp file path and the slot position for one copy run on a background thread.
     */
    private class CopyMcVersionTask implements Runnable {
        private String filePath;
        private int position;

        public CopyMcVersionTask(String filePath, int position) {
            this.filePath = filePath;
            this.position = position;
        }

        @Override
        public void run() {

            File downloadTempFile = new File(filePath);
            String fileName = downloadTempFile.getName();

            // The copy keeps the temp file's own name inside this directory.
            File myVersionDirFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/");
            File copyMcVersionFile = new File(myVersionDirFile, fileName);

            // Any earlier copy with the same name is removed before copying, so the check below
            // never sees stale data.
            if (copyMcVersionFile.exists()) {
                copyMcVersionFile.delete();
            }

            if (!myVersionDirFile.isDirectory()) {
                myVersionDirFile.mkdirs();
            }

            try {
                //拷贝臨時文件到我的版本目錄下
                FileUtil.copyFile(downloadTempFile, copyMcVersionFile);
                // The hash is taken from the copy rather than the temp file, so a bad copy also
                // fails the check.
                String fileCopyMD5 = Md5Util.getFileMd5(copyMcVersionFile);
                // The boolean result is treated as whether this hash is a known, accepted one.
                boolean isMD5Correct = McVerManage.getInstance().getMcVersionMd5(fileCopyMD5);
                if (isMD5Correct) {
                    //OK
                    //刪除下載臨時文件
                    deleteFile(downloadTempFile);

                    sendCopyResult(true, position);
                } else {
                    //NO
                    deleteFile(downloadTempFile);

                    // On a mismatch both files are removed, so nothing from this download is left
                    // behind.
                    deleteFile(copyMcVersionFile);
                    //通知消除進度
                    sendCopyResult(false, position);
                }
            } catch (Exception e) {
                //copying failed
                e.printStackTrace();
                // Any exception during copy or hashing is handled like a mismatch: both files are
                // deleted and a failure is reported.
                deleteFile(downloadTempFile);

                deleteFile(copyMcVersionFile);
                //通知消除進度
                sendCopyResult(false, position);
            }
        }
    }

    /**
     * Always resets "switch"+position to false first, whatever the outcome, then sends one of two
     * broadcasts carrying the position.
     */
    private void sendCopyResult(boolean isSuc, int position) {
        //將開關關閉，表示沒有作業
        LocalDataCache.getInstance().saveDefaultBoolean("switch" + position, false);
        if (isSuc) {
            Intent sucIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish");
            sucIntent.putExtra("position", position);
            context.sendBroadcast(sucIntent);
        } else {
            //拷貝資料失敗
            Intent failIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed");
            failIntent.putExtra("position", position);
            context.sendBroadcast(failIntent);
        }
    }
}
