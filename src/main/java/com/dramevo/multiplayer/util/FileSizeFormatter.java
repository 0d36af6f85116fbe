package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * A byte count as a short readable size ("1.2 MB").
 */
public class FileSizeFormatter {
    public static String format(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
