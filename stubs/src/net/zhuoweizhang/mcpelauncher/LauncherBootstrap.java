/*
 * Stand-in for the game host's bootstrap (net.zhuoweizhang.mcpelauncher.LauncherBootstrap):
 * prepare(Context) readies the launcher (its context); getPreferences gives its preference files.
 */
package net.zhuoweizhang.mcpelauncher;

import android.content.Context;
import android.content.SharedPreferences;

public class LauncherBootstrap {
    public static void prepare(Context context) {
        Utils.setContext(context);
    }

    public static SharedPreferences getPreferences(int which) {
        return Utils.getPrefs(which);
    }
}
