/*
 * Derives the password checksum locally with java.util.zip.CRC32 over the text's UTF-8 bytes, so
 * the same text always gives the same value.
 */
package com.dramevo.multiplayer.util;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * The room password checksum.
 */
public class CrcUtils {

    /**
     * CRC32 of the text's UTF-8 bytes, e.g. 0xCBF43926 for "123456789". A room carries this value
     * so a password can be checked without sending it.
     */
    public static long crc(String text) {
        CRC32 crc32 = new CRC32();
        try {
            crc32.update(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The unsigned 32-bit result is held in a long, so it lies between 0 and 4294967295 and is
        // never negative.
        return crc32.getValue();
    }
}
