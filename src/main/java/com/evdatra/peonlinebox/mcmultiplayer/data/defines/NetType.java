/*
 * Turns network-type codes 0 to 4 into labels by indexing types. The codes follow the em fields
 * rather than the generation number, so em2G is 3, not 2.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

public class NetType {

    public static String[] types = new String[]{"WIFI", "3G", "4G", "2G", "未知"};

    public static String TypeToString(short at){
        return  types[at];
    }
    public static String TypeToString(int at){
        return  types[at];
    }
    /** Names one of CheckNetType's codes: 2 = 2G, 3 = 3G, 4 = 4G, any other mobile one unknown. */
    public static String NetClassToString(int netClass) {
        // For example, netClass 4 selects em4G, index 2, and netClass 7 selects emUnknow, index 4.
        return types[netClass == 2 ? em2G : netClass == 3 ? em3G : netClass == 4 ? em4G : emUnknow];
    }
    public static short emWifi = 0;
    public static short em3G = 1;
    public static short em4G = 2;
    public static short em2G = 3;
    public static short emUnknow = 4;
}
