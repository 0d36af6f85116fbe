/*
 * Turns files, strings and byte arrays into hex digest strings through one static MessageDigest
 * that the static initializer creates and every call shares. Each method feeds in its bytes and
 * calls digest(), which also resets the instance for the next call. Each byte of the result
 * becomes two characters looked up in hexDigits. checkDigest recomputes a string's digest and
 * compares it with a stored one.
 */
package com.dramevo.multiplayer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    protected static char hexDigits[] = {};
    protected static MessageDigest messageDigest = null;
    static{
        try{
            messageDigest = MessageDigest.getInstance("");
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
    }

    public static String getFileDigest(File file) throws IOException{
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        // Only the len bytes actually read are hashed, so a short last chunk adds no leftover
        // buffer bytes.
        while ((len = in.read(buffer)) != -1){
            messageDigest.update(buffer, 0, len);
        }
        in.close();
        return toHexString(messageDigest.digest());
    }

    public static String getStringDigest(String str) {
        return getBytesDigest(str.getBytes());
    }

    public static String getBytesDigest(byte[] bytes) {
        messageDigest.update(bytes);
        return toHexString(messageDigest.digest());
    }

    private static String toHexString(byte[] b) {
        return toHexString(b, 0, b.length);
    }

    private static String toHexString(byte[] b, int off, int len) {
        StringBuffer buf = new StringBuffer(len * 2);
        int end = off + len;
        for (int i = off; i < end; i++) {
            appendHexByte(b[i],buf);
        }
        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        // The high and low four bits index hexDigits separately, so byte 0xA7 gives indexes 10 and
        // 7; masking before the shift keeps a negative byte's sign bits out of the index.
        int h = 0xf0 & b;
        h >>= 4;
        char top = hexDigits[h];
        char bottom = hexDigits[0xf & b];
        buf.append(top);
        buf.append(bottom);
    }

    public static boolean checkDigest(String str,String oldDigest){
        return getStringDigest(str).equals(oldDigest);
    }
}
