/*
 * Downloads one file from a URL to a local path on a background thread, then reports progress and
 * the outcome through broadcasts keyed by a list position. doInBackground streams the response
 * body to filePath and returns null on success or an error string on failure. Android then calls
 * onPostExecute on the UI thread, which sends either a finish or a failure broadcast. Values
 * published inside the read loop reach onProgressUpdate and are broadcast as percentages. The URL
 * and path come from the constructor, and the arguments passed to execute() are ignored.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import ct.DownloadCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadGameTask extends AsyncTask<String, Integer, String>
{
    private Context mContext;

    private final String TAG = "DownloadTask";
    private String mUrl;
    private String filePath;
    /**
     * List position of the item being downloaded. Every broadcast carries it as an extra, and it
     * also serves, as a string, as the key for the progress or status value.
     */
    private int position;

    public DownloadGameTask(Context context, String url, int pos, String downloadFilePath)
    {
        this.mContext = context;
        this.mUrl = url;
        this.position = pos;
        this.filePath = downloadFilePath;
    }

    @Override
    protected String doInBackground(String... params)
    {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try
        {
            // 使用SD卡路径
            File downloadDir = new File(Environment.getExternalStorageDirectory(), "ExampleGames/Download/");
            if (!downloadDir.isDirectory())
            {
                downloadDir.mkdirs();
            }
            // Any existing file at the target path is deleted first, so the download never starts
            // from old content.
            File localFile = new File(filePath);
            // 如果文件已经存在，删除该文件
            if (localFile.isFile())
            {
                localFile.delete();
            }

            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // 判断HTTP是否响应成功
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // The status text is returned instead of thrown, and onPostExecute treats any
                // non-null result as a failure.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(filePath);

            // With 4096-byte reads, progress goes out about every 100 KB. For example, total
            // 102400 of 1048576 publishes 102400 * 100 / 1048576 = 9.
            byte data[] = new byte[4096];
            long total = 0;
            int count = 0;
            int counter = 0;
            while ((count = input.read(data)) != -1)
            {
                ++counter;
                // 判断下载任务是否已取消
                if (isCancelled())
                {
                    input.close();
                    return null;
                }
                // total is a long so total * 100 stays exact above about 21 MB, where an int
                // product would overflow.
                total += count;
                // 每下载25次publishProgress一次，不频繁地发送进度的更新
                if (fileLength > 0 && counter == 25)
                {
                    // 使用publishProgress更新进度，在UI Handler中执行
                    publishProgress((int) (total * 100 / fileLength));
                    counter = 0;
                }
                output.write(data, 0, count);
            }
        } catch (Exception e)
        {
            // Any exception, such as a malformed URL or an I/O error, becomes its toString text,
            // so the failure broadcast is sent.
            return e.toString();
        } finally
        {
            // The finally block runs on every path, including the early returns. A failed close is
            // ignored so that disconnect still runs.
            try
            {
                if (output != null)
                {
                    output.close();
                }
                if (input != null)
                {
                    input.close();
                }
            } catch (IOException ignored)
            {
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    private int oldProgress = 0;

    private void sendDownloadProgress(int progress)
    {
        if (oldProgress == 0 || progress - oldProgress >= 1 || progress == 100)
        {
            // The receiver reads "position", then uses it as a string key for the percent. For
            // example, position 3 carries the extra "3" = 45.
            Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.DownloadGameProgress");
            intent.putExtra("position", position);
            intent.putExtra("" + position, progress);
            mContext.sendBroadcast(intent);
        }
    }

    private void sendFinishMessage()
    {
        // filePath lets the receiver find the finished file. The position key holds FINISH instead
        // of a percentage.
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.Recommend.Game.Finish");
        intent.putExtra("filePath", filePath);
        intent.putExtra("position", position);
        intent.putExtra("" + position, FINISH);
        mContext.sendBroadcast(intent);
        // DownloadCallbacks is notified only after the broadcast has gone out.
        DownloadCallbacks.onDownloadFinished();
    }

    private void sendFailedMessage()
    {
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.Recommend.Game.Failure");
        intent.putExtra("filePath", filePath);
        intent.putExtra("position", position);
        intent.putExtra("" + position, FAILED);
        mContext.sendBroadcast(intent);
    }

    /**
     * Status values stored under the position key. Both are above 100, so a receiver can tell them
     * apart from a 0–100 progress value.
     */
    public static final int FINISH = 10086;
    public static final int FAILED = 12580;

    @Override
    protected void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
        // Only the first value is forwarded, because publishProgress is always called here with a
        // single value.
        sendDownloadProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result)
    {
        // null means success, because doInBackground returns a message string for every failure
        // except cancellation.
        if (result == null)
        {
            sendFinishMessage();
        } else
        {
            sendFailedMessage();
        }
    }
}
