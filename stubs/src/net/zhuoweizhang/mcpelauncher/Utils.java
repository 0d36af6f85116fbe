/*
 * Stand-in for the game host's Utils (net.zhuoweizhang.mcpelauncher.Utils): the launcher's context,
 * its two preference files (0 = launcher settings, 1 = player settings such as the skin) and the
 * names of the enabled mod scripts, saved under "enabledScripts" separated by ";".
 */
package net.zhuoweizhang.mcpelauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Utils {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static SharedPreferences getPrefs(int which) {
        return context.getSharedPreferences(which == 0 ? "mcpelauncher_preferences" : "mcpelauncherprefs",
                Context.MODE_PRIVATE);
    }

    public static Set<String> getEnabledScripts() {
        String names = getPrefs(0).getString("enabledScripts", "");
        Set<String> scripts = new HashSet<String>();
        if (!TextUtils.isEmpty(names)) {
            scripts.addAll(Arrays.asList(names.split(";")));
        }
        return scripts;
    }
}
