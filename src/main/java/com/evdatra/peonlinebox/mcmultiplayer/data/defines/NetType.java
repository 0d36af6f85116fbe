package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

public class NetType {

    public static String[] types = new String[]{"WIFI", "3G", "4G", "2G", "未知"};

    public static String TypeToString(short at){
        return  types[at];
    }
    public static String TypeToString(int at){
        return  types[at];
    }
    public static short emWifi = 0;
    public static short em3G = 1;
    public static short em4G = 2;
    public static short em2G = 3;
    public static short emUnknow = 4;
}
