/*
 * Converts dotted IPv4 text to a packed int and back, storing the first dotted part in the lowest
 * byte, so the two public methods undo each other through the private byte-array helpers.
 */
package com.dramevo.multiplayer.util;

public class IpUtils {

    public static int ipToInt(String ip) {
        int i = 0;
        String[] parts = ip.split("\\.");
        if (parts.length == 4) {
            byte[] bytes = new byte[parts.length];
            for (; ; ) {
                if (i >= bytes.length) {
                    return bytesToInt(bytes);
                }
                bytes[i] = ((byte) Integer.parseInt(parts[i]));
                i += 1;
            }
        }
        return 0;
    }

    public static String intToIp(int value) {
        byte[] bytes = intToBytes(value);
        StringBuilder builder = new StringBuilder();
        // Once its bytes are taken, value is reused as the byte index 0..3, and & 0xFF prints each
        // byte as unsigned.
        value = 0;
        for (; ; ) {
            if (value >= 4) {
                return builder.toString();
            }
            builder.append(bytes[value] & 0xFF);
            if (value < 3) {
                builder.append(".");
            }
            value += 1;
        }
    }

    private static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value & 0xFF00) >> 8),
                (byte) ((value & 0xFF0000) >> 16), (byte) ((value & 0xFF000000) >> 24)};
    }

    private static int bytesToInt(byte[] bytes) {
        int i = bytes[0];
        int j = bytes[1];
        int k = bytes[2];
        int m = bytes[3];
        return (i & 0xFF) | (j << 8 & 0xFF00) | (k << 16 & 0xFF0000) | (m << 24 & 0xFF000000);
    }
}
