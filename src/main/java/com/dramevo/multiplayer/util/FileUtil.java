/*
 * Wraps java.io for text reads, recursive sizes, copies and deletes, and uses the platform
 * formatter for readable sizes. The recursive size, copy and delete all walk a tree the same way:
 * a plain file is handled directly, and a directory recurses into listFiles, with a null listing
 * treated as empty. Several methods are aliases that forward to one implementation, so behaviour
 * changes belong in the implementing method.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * File helpers: sizes, readable sizes, copies and deletes.
 */
public class FileUtil {

    /**
     * The whole stream as UTF-8 text (lines joined with '\n'); the stream is closed.
     */
    public static String readText(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        // Decodes as UTF-8 explicitly, so the result does not depend on the device's default
        // charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes before every line but the first, so there is no trailing
                // '\n'; "a\r\nb\n" reads back as "a\nb".
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } finally {
            // Closing the reader also closes the caller's stream, even when reading throws.
            reader.close();
        }
        return text.toString();
    }

    public static String inputStream2String(InputStream in) throws IOException {
        return readText(in);
    }

    public static String formatFileSize(Context context, long bytes) {
        // Gives a readable size in the context's locale; 1536 bytes shows as about 1.5 kB.
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String getFileSizeWithByte(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * Bytes in a file, or in all files under a directory.
     */
    public static long getDirectorySize(File file) {
        // A missing path counts as 0 bytes, so a deleted folder sizes as empty rather than
        // failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles is null for an unreadable directory or on an I/O error; such a directory adds
        // 0.
        if (children != null) {
            for (File child : children) {
                // Worked example: a folder holding a 100-byte file and a subfolder with a 50-byte
                // file totals 150; directory entries themselves add nothing.
                size += getDirectorySize(child);
            }
        }
        return size;
    }

    public static long getDirSize(File file) {
        return getDirectorySize(file);
    }

    public static long getFolderSize(File file) {
        return getDirectorySize(file);
    }

    public static long getFileSize(File file) {
        // Does not recurse: for a directory this is File.length, whose value the platform leaves
        // unspecified.
        return file != null && file.exists() ? file.length() : 0;
    }

    public static File getFile(Uri uri) {
        // A Uri with no path yields null instead of a File.
        return uri == null || uri.getPath() == null ? null : new File(uri.getPath());
    }

    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    public static File getFile(String dir, String name) {
        return new File(dir, name);
    }

    public static void copyFile(File source, File dest) throws IOException {
        // Parent directories are created first because FileOutputStream fails when the folder is
        // missing. The result of mkdirs is not checked, so a failure shows up as that stream's
        // FileNotFoundException.
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(source);
        try {
            // Truncates an existing dest. It is opened inside the outer try, so the input is still
            // closed if this throws.
            OutputStream out = new FileOutputStream(dest);
            try {
                // Copies in 8 KB chunks, so memory stays flat for large files; each pass writes
                // only the bytes actually read.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies a directory tree (or a single file); false when anything could not be copied.
     */
    public static boolean copyFolder(String srcPath, String destPath) {
        try {
            // Any IOException stops the walk; files copied before it stay at the destination.
            copyTree(new File(srcPath), new File(destPath));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyTree(File source, File dest) throws IOException {
        if (source.isDirectory()) {
            // An existing dest directory is merged into, not cleared.
            if (!dest.exists() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children keep their names under dest, so src/a/b.txt lands at dest/a/b.txt.
                    copyTree(child, new File(dest, child.getName()));
                }
            }
        } else {
            copyFile(source, dest);
        }
    }

    /**
     * Deletes a file or a directory tree; true when it is gone.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            // A file that is already absent counts as success.
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored; if any child remains, the directory is not
                // empty and the final delete returns false.
                deleteRecursively(child);
            }
        }
        // File.delete removes only an empty directory, which is why the children go first.
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }
}
