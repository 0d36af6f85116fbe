package com.dramevo.multiplayer.data.entity;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dramevo.multiplayer.util.FileChooserUtil;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    private Map<String, String> mMimeTypes;
    /**
     * Only the MIME type is lower-cased here. The extension key is stored exactly as given, while
     * getMimeType looks it up in lower case, so a key containing upper-case letters is never
     * found.
     */
    public void put(String extension, String mimeType) {
        mimeType = mimeType.toLowerCase();
        mMimeTypes.put(extension, mimeType);
    }

    public MimeTypes() {
        mMimeTypes = new HashMap<>();
    }

    /**
     * Gets the extension from FileChooserUtil, drops its first character before asking
     * MimeTypeMap, and returns the platform result if there is one. An empty extension skips the
     * platform lookup.
     */
    public String getMimeType(String fileName) {
        String type = "*/*";
        String fileExtension = FileChooserUtil.getFileExtension(fileName);
        if(fileExtension.length() > 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.substring(1));
            if(type != null) {
                return type;
            }
        }
        fileExtension = fileExtension.toLowerCase();
        type = mMimeTypes.get(fileExtension);
        if(type == null) {
            type = "*/*";
        }
        return type;
    }

    /**
     * Resolves the Uri to a File through FileChooserUtil and applies the name-based lookup to that
     * file's name.
     */
    public String getMimeType(Uri uri) {
        return getMimeType(FileChooserUtil.getFileFromUri(uri).getName());
    }
}
