/*
 * Turns version codes 0 and 1 into version strings by array index; any other code throws.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

public class GameVersion {

    public static String[] types = new String[]{"0.10", "0.11"};

    public static String TypeToString(short at){
        return  types[at];
    }
    public static short version10 = 0;
    public static short version11 = 1;
}
