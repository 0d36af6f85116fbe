/*
 * Gives an IPv4 address as a non-negative long, by way of IpUtils.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import com.dramevo.multiplayer.util.IpUtils;

/**
 * Dotted IPv4 text to the number the hall library takes, in the app's byte order (first part in
 * the low byte, as IpUtils.ipToInt), read as unsigned. Text that is not four parts gives 0.
 */
public class ipUtil {

    public static long Ip2Int(String ip) {
        // The mask reads the int as unsigned, so -1 becomes 4294967295.
        return IpUtils.ipToInt(ip) & 0xFFFFFFFFL;
    }
}
