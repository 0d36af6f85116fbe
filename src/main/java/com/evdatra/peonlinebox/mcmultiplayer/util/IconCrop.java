/*
 * Both helpers are static. getRealPathFromURI resolves a gallery item to a file Uri, and
 * convertUri decodes a picture, saves it under external storage and records its name part in
 * picName for later code to find the file. Each picture converted overwrites picName, so it names
 * only the most recent one.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picture helpers of the server share screen: a picked gallery item to a file the crop screen can
 * read, and a cropped picture to a bitmap plus a copy in the app's cache folder named
 * account id + picName + ".jpg", the file the share screen uploads.
 */
public class IconCrop {
    /**
     * Relative to the external storage root, not to Context's cache folder.
     */
    private static final String CACHE_DIR = "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/";

    /**
     * Name part of the last converted picture; a new one (the time in ms) for each picture, so
     * the pictures of one share get different keys.
     */
    public static String picName = "";

    /**
     * The file behind a gallery item, or the item itself when the gallery gives no file path.
     */
    public static Uri getRealPathFromURI(Context context, Uri contentUri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // With no cursor or no row, path stays null and the item's own Uri is returned; a
            // returned cursor is always closed.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path == null ? contentUri : Uri.fromFile(new File(path));
    }

    /**
     * Reads the picture at uri and stores a JPEG copy in the cache folder under the new picName;
     * null when the picture can't be read.
     */
    public static Bitmap convertUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Set only after the picture was read, so when opening the stream fails, picName keeps
            // its previous value.
            picName = String.valueOf(System.currentTimeMillis());
            File file = new File(Environment.getExternalStorageDirectory(),
                    CACHE_DIR + AccountCenter.NewInstance().getmUID() + picName + ".jpg");
            // Creates the missing cache folders, which FileOutputStream would not do.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the copy as close to the bitmap as JPEG allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
