// Stand-in for the Qiniu cloud upload SDK (com.qiniu.android.storage.UploadManager), which can't be had here.
// An upload copies the file into a local folder under the given key (the folder is the system
// property "qiniu.upload.dir", else <java.io.tmpdir>/qiniu-uploads) and then calls the handler on the
// main thread with status 200 and the JSON {"key": key, "hash": <sha-1 of the file>}, as the cloud
// does; a failed copy answers status -1, the error and no JSON.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class UploadManager {

    public static File uploadDir() {
        return new File(System.getProperty("qiniu.upload.dir",
                new File(System.getProperty("java.io.tmpdir"), "qiniu-uploads").getPath()));
    }

    /**
     * The token and options are ignored and nothing is checked first, so a null token or an empty
     * file still comes back with status 200. Qiniu's SDK fails such a call before it uploads
     * anything.
     */
    public void put(final File file, final String key, final String token,
            final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String storedKey = key != null ? key : file.getName();
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String hash = store(file, new File(uploadDir(), storedKey));
                    response = new JSONObject();
                    response.put("key", storedKey);
                    response.put("hash", hash);
                    info = new ResponseInfo(200, null);
                } catch (Exception e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject body = response;
                final String resultKey = storedKey;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(resultKey, result, body);
                    }
                });
            }
        }, "qiniu-upload").start();
    }

    /** Copies the file to target and returns the SHA-1 of its bytes in hex. */
    private static String store(File source, File target) throws Exception {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
