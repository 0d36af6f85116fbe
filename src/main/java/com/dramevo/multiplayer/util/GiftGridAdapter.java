/*
 * Turns a picked picture into something the cropper and uploader can use. getPath resolves a file
 * or media-store Uri to a path, and decodeBitmap decodes the cropped result, re-encodes it as a
 * JPEG in the icon folder and records where it went. The four public static fields are shared
 * state that upload code reads after decodeBitmap. They change together and only on success, so
 * after a failure they still describe the previous picture. Calls do disk and content-resolver I/O
 * on whatever thread invokes them.
 */
package com.dramevo.multiplayer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * Picked and cropped pictures for avatar and tribe icon uploads: resolves a picked Uri to a file,
 * and turns a cropped picture into the JPEG to upload, whose local path and upload key it keeps.
 */
public class GiftGridAdapter {

    /**
     * Where processed pictures are written (the crop output lives there too).
     */
    private static final File ICON_DIR = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon");

    /**
     * Upload key (file name) of the last processed picture; the picture is served at the user
     * picture URL plus this key.
     */
    public static String iconFileName;
    /**
     * Local path of the last processed picture.
     */
    public static String iconFilePath;
    /**
     * The same two values under the tribe screen's names: the path to upload and the key.
     */
    public static String uploadTarget;
    /**
     * Set to the same file name as iconFileName, while uploadTarget mirrors iconFilePath.
     */
    public static String processedIconPath;

    /**
     * The file path of a picked picture: the path of a file Uri, or the media store's file for a
     * content Uri; null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries its path, so the media store is not queried.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks only for the DATA column, which holds the file path for media-store rows; an
            // exception from a provider without it is caught below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads only the first row; getColumnIndexOrThrow throws when the column is
                // absent, which lands in the catch and gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The picked picture as a file Uri (for croppers that take only files); the Uri itself when
     * no file is found.
     */
    public static Uri getPathFromUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        // A resolved path becomes a file Uri through Uri.fromFile; an unresolved Uri is passed
        // back unchanged so the caller can still try it.
        return path == null ? uri : Uri.fromFile(new File(path));
    }

    public static Uri toFileUri(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * Decodes the cropped picture and writes it as a JPEG under a new unique name, which becomes
     * the upload key; null when the picture cannot be read or written.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode; then nothing is written and the
            // fields keep their old values.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (!ICON_DIR.exists()) {
                // The result of mkdirs is not checked; a folder that cannot be made makes the
                // FileOutputStream throw, which the catch below turns into null.
                ICON_DIR.mkdirs();
            }
            // A random UUID with its dashes removed gives 32 hex digits, so each picture gets a
            // fresh name and does not overwrite an earlier one.
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            File file = new File(ICON_DIR, name);
            out = new FileOutputStream(file);
            // Uses JPEG quality 90 of 100. The bitmap returned is the decoded one, not a re-read
            // of the JPEG.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            // The fields are set only after compress succeeds.
            iconFileName = name;
            processedIconPath = name;
            iconFilePath = file.getAbsolutePath();
            uploadTarget = iconFilePath;
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The input stream is closed before the output stream.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap decodeUriBitmap(Context context, Uri uri) {
        return decodeBitmap(context, uri);
    }
}
