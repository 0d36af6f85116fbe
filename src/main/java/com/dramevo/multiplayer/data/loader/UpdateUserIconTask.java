/*
 * Runs one upload off the main thread and reports its outcome. doInBackground builds the signed
 * PUT, streams the file and reduces the outcome to a boolean. onPostExecute then turns that
 * boolean into one listener call on the main thread. Any exception along the way is logged and
 * counted as a failure, so the listener hears success or failure rather than an error.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.interfaces.UploadListener;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Uploads a picture file to the KS3 object store under key, so that it is served at
 * UrlConstant.getUserPicUrl() + key. The bucket is the host of that URL; the request is signed by
 * the app server (WebApiClient.loadKS3Token), whose answer is sent as the Authorization header.
 */
public class UpdateUserIconTask extends AsyncTask<Void, Void, Boolean> {

    private final UploadListener listener;
    private final String filePath;
    private final String key;

    public UpdateUserIconTask(UploadListener listener, String filePath, String key) {
        this.listener = listener;
        this.filePath = filePath;
        this.key = key;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            File file = new File(filePath);
            // The type comes from the key's extension, not the local file's name. For example, a
            // key ending in .png gives image/png, while an unknown extension gives null and falls
            // back to octet-stream.
            String contentType = URLConnection.guessContentTypeFromName(key);
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            // This is an HTTP date with English names in GMT, whatever the device locale and zone.
            // The same string is both signed and sent as the Date header, so both must come from
            // this one value.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            String bucket = new URL(UrlConstant.getUserPicUrl()).getHost();
            String resource = "/" + bucket + "/" + key;
            String authorization = WebApiClient.loadKS3Token("PUT", contentType, date, "", "", resource);
            // A null signature ends the run as a failure before any connection is opened.
            if (authorization == null) {
                return false;
            }

            HttpURLConnection connection = (HttpURLConnection) new URL("https://" + ApiClient.KS3_HOST + resource).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // The exact byte count is declared up front instead of buffering the whole file in
            // memory, so the copy loop below must write exactly that many bytes.
            connection.setFixedLengthStreamingMode((int) file.length());
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Authorization", authorization);
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            // Reading the code completes the request. Any 2xx counts as success, such as 200 or
            // 204, while a 403 reports failure.
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.e("UpdateUserIconTask", "upload", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean uploaded) {
        if (listener == null) {
            return;
        }
        if (uploaded) {
            listener.onUploadSuccess();
        } else {
            listener.onUploadFailed();
        }
    }
}
