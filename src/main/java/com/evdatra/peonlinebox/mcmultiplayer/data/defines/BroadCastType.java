/*
 * Declares six public static string keys, so code that sends or compares these event strings can
 * refer to the fields instead of repeating the literals.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

public class BroadCastType {
    public static String emRefresh_Host_List = "BD_Refresh_Host_List";
    public static String emStart_MC = "BD_Start_MC";
    public static String emDialog = "BD_Dialog";
    public static String emPullToRefresh = "Pull_To_Refresh";
    public static String emPullToRefreshDone = "Pull_To_Refresh_Done";
    public static String emNotifySearch = "Notify_Search";
}
