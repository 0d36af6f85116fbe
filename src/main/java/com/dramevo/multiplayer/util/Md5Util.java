/*
 * Streams a file through the platform's MD5 digest in 8 KB chunks, so large files need no more
 * memory than the buffer.
 */
package com.dramevo.multiplayer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file's bytes as 32 lower-case hex digits; null when the file cannot be read.
 */
public class Md5Util {
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes a negative byte such as -1 print as "ff", and %02x pads
                // 10 to "0a", so the 16 digest bytes always give 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives null, whether a missing file or an I/O error, so callers cannot
            // tell the two apart.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
