/*
 * Turns short game-type codes into display labels by indexing two parallel arrays, types and
 * pmTypes, which match at indexes 1 to 4 and differ only at index 0.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

public class GameType {
    public static String[] types = new String[]{"加密", "生存", "创造", "PVP", "小游戏"};
    public static String[] pmTypes = new String[]{"推荐", "生存", "创造", "PVP", "小游戏"};

    /**
     * Codes outside 0 to 4 throw ArrayIndexOutOfBoundsException.
     */
    public static String TypeToString(short at){
        return  types[at];
    }
    public static String PMTypeToString(short at){
        return  pmTypes[at];
    }
    /**
     * emRecommend and emEncryption are both 0, so code 0 reads a different label from pmTypes than
     * from types.
     */
    public static short emRecommend = 0;
    public static short emEncryption = 0;
    public static short emSurvival = 1;
    public static short emSynthesis = 2;
    public static short emPvp = 3;
    public static short emMiniGame = 4;
}
