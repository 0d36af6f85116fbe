/*
 * Builds the system's open-file intent and derives extensions and files from picked names and
 * Uris; the helpers share no state.
 */
package com.dramevo.multiplayer.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File chooser helpers: the pick intent, file extensions, files behind file Uris.
 */
public class FileChooserUtil {

    /**
     * An intent to pick any openable file; callers narrow the type (e.g. "application/zip").
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Allows every MIME type but only openable content, so the result can be read with
        // openInputStream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * The extension with its dot (".zip" for "world.zip"); "" when the name has none.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Only a dot after the last '/' counts: "maps.v2/world" gives "", "a.tar.gz" gives ".gz",
        // and a name with no dot compares -1 with -1 and gives "".
        return dot > fileName.lastIndexOf('/') ? fileName.substring(dot) : "";
    }

    public static File getFileFromUri(Uri uri) {
        // Only a file Uri gives a usable path here; the path of a content Uri names no file on
        // disk.
        return new File(uri.getPath());
    }
}
