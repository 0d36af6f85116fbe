/*
 * Downloads a URL to a caller-given path in the background and reports progress and outcome as
 * broadcasts tagged with a position. Progress is published every 25 reads when the length is known
 * and passed through onProgressUpdate to sendDownloadProgress. The final result string, null on
 * success or an error description otherwise, selects the finish or failure broadcast. Every
 * broadcast carries "position" plus an extra whose key is the position's decimal string, holding a
 * percentage or FINISH/FAILED. Receivers must therefore read the key that matches the position.
 * Success also calls McVersionUpdater.saveVersionPath.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import app.logic.McVersionUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * These values go under the position-named extra of the finish and failure broadcasts, for
     * receivers to compare against.
     */
    public static final int FINISH = 10086;
    public static final int FAILED = 12580;
    private final String TAG = DownloadTask.class.getSimpleName();
    private Context mContext;
    private String mUrl;
    /**
     * Full destination path; in doInBackground a local variable of the same name shadows it, so
     * writes use this.filePath explicitly.
     */
    private String filePath;

    public DownloadTask(Context context, String url, int position, String filePath) {
        this.mContext = context;
        this.mUrl = url;
        // Echoed in every broadcast as "position" and as the key of the status extra.
        this.position = position;
        this.filePath = filePath;
    }

    private int position;

    @Override
    protected String doInBackground(String... strings) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        //要下载到本地的文件
        File filePath = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/");
        // Creates the Download folder whatever directory filePath itself points into.
        if (!filePath.isDirectory()) {
            filePath.mkdirs();
        }
        File saveFile = new File(this.filePath);
        if (filePath.isFile()) {
            saveFile.delete();
        }
        try {
            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            // FileOutputStream truncates any existing file at this path, so old content is
            // replaced rather than appended to.
            output = new FileOutputStream(this.filePath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            int index = 0;
            while ((count = input.read(data)) != -1) {
                index++;
                // stop when the task is cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0 && index == 25) // only if total length is known
                {
                    // One update per 25 reads; e.g. 25 full 4096-byte reads = 102400 bytes of a
                    // 1,024,000-byte file give 10.
                    publishProgress((int) (total * 100 / fileLength));
                    index = 0;
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // The exception text becomes the result, which onPostExecute turns into the failure
            // broadcast.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        // Null after a completed loop means success.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private int oldProgress = 0;

    private void sendDownloadProgress(int currentProgress) {
        if (oldProgress == 0 || currentProgress - oldProgress >= 1 || currentProgress == 100) {
            Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress");
            intent.putExtra("position", position);
            // E.g. position 3 at 42% sends "position"=3 and "3"=42.
            intent.putExtra(position + "", currentProgress);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 发送 下载完成的消息
     */
    private void sendFinishMessage() {
        Intent intent = new Intent(
                "com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Finish");
        intent.putExtra("filePath", filePath);
        intent.putExtra("position", position);
        intent.putExtra(position + "", FINISH);
        mContext.sendBroadcast(intent);
        // Runs on the main thread after the finish broadcast has been sent.
        McVersionUpdater.saveVersionPath();
    }

    private void sendFailedMessage() {
        Intent intent = new Intent(
                "com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Failure");
        intent.putExtra("filePath", filePath);
        intent.putExtra("position", position);
        intent.putExtra(position + "", FAILED);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage computed in doInBackground.
        sendDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            sendFinishMessage();
        } else {
            sendFailedMessage();
        }
    }
}
