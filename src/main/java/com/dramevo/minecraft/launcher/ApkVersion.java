/*
 * Parses a dotted version string into four ints, where extra parts after the fourth are ignored,
 * and rebuilds strings with four or three parts.
 */
package com.dramevo.minecraft.launcher;

/**
 * A game version "major.minor.patch[.test]", e.g. "1.2.5.12"; parts that are missing or do not
 * start with digits count as 0 ("1.2.0b2" gives 1.2.0.0).
 */
public class ApkVersion {
    private final int major;
    private final int minor;
    private final int patch;
    private final int test;

    private ApkVersion(int major, int minor, int patch, int test) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.test = test;
    }

    public static ApkVersion fromVersionString(String version) {
        int[] parts = new int[4];
        if (version != null) {
            // The string is trimmed first. With null, all four parts stay 0.
            String[] split = version.trim().split("\\.");
            for (int i = 0; i < split.length && i < 4; i++) {
                parts[i] = leadingNumber(split[i]);
            }
        }
        return new ApkVersion(parts[0], parts[1], parts[2], parts[3]);
    }

    private static int leadingNumber(String part) {
        int value = 0;
        // Reads only the leading digits, so "12rc" gives 12, and "b2" or an empty part gives 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + (part.charAt(i) - '0');
        }
        return value;
    }

    /**
     * The version with all four parts, e.g. "1.2.5" gives "1.2.5.0".
     */
    public static String forthPart(String version) {
        ApkVersion v = fromVersionString(version);
        return v.major + "." + v.minor + "." + v.patch + "." + v.test;
    }

    /**
     * The version without its fourth part, e.g. "1.2.5.12" gives "1.2.5".
     */
    public static String removeForthPart(String version) {
        if (version == null) {
            return null;
        }
        // Works on the raw text without parsing. For example, "1.2.0b2.3" gives "1.2.0b2".
        String[] split = version.split("\\.");
        // Strings with three or fewer parts are returned unchanged, not padded.
        if (split.length <= 3) {
            return version;
        }
        return split[0] + "." + split[1] + "." + split[2];
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public int getTest() {
        return test;
    }
}
