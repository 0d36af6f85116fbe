/*
 * Stand-in for the game host's obfuscated copy of Utils (net.zhuoweizhang.mcpelauncher.t_2):
 * b(Context) sets the context, a(int) gives preference file 0 or 1, b() the enabled mod scripts.
 */
package net.zhuoweizhang.mcpelauncher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class t_2 {
    public static void b(Context context) {
        Utils.setContext(context);
    }

    public static SharedPreferences a(int which) {
        return Utils.getPrefs(which);
    }

    public static Set<String> b() {
        return Utils.getEnabledScripts();
    }
}
