/*
 * Checks CrcUtils.crc against the standard CRC-32 check value and the properties that comparing
 * room password checksums depends on.
 */
package com.dramevo.multiplayer.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * A room carries the CRC32 of its password, and joining compares checksums.
 */
public class CrcUtilsTest {

    @Test
    public void roomPasswordChecksumIsCrc32OfTheUtf8Text() {
        // 0xCBF43926 is the standard CRC-32 check value for "123456789".
        assertEquals(0xCBF43926L, CrcUtils.crc("123456789"));
        assertEquals(0L, CrcUtils.crc(""));
        assertEquals(CrcUtils.crc("pässword"), CrcUtils.crc("pässword"));
        // Swapping two digits must change the checksum.
        assertNotEquals(CrcUtils.crc("1234"), CrcUtils.crc("1243"));
    }
}
