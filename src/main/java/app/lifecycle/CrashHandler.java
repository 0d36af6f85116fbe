/*
 * Installs itself as the process-wide uncaught exception handler, keeping the handler it replaced.
 * Crashes whose message or cause message match listed fragments are reported as analytics events
 * and end with the process killed after a pause; any other crash goes to the previous handler.
 * Game-related matches also reset the saved game version to 0.
 */
package app.lifecycle;

import android.content.Context;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String LOG_TAG = "CrashHandler";
    /**
     * Lazily created singleton; the Context from the first getInstance call is the one kept.
     */
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的异常处理（默认情况下，系统会终止当前的异常程序）
    private Context context;
    private Map infoMap = new HashMap();

    private CrashHandler(Context context) {
        this.context = context;
        // Captured before being replaced, so unmatched crashes can still reach the earlier
        // handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (handleKnownCrash(ex)) {
            try {
                // Waits 2 seconds before killing the process; the GcWatcher branch has already
                // waited another 2, so that case pauses 4 seconds in total.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "error :", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            ex.printStackTrace();
        } else {
            // With no earlier handler, an unmatched crash is not passed on.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
                ex.printStackTrace();
            }
        }
    }

    // Reports known crashes; returns true when the process should be killed instead of using the default handler.
    private boolean handleKnownCrash(Throwable e) {
        boolean isHandled = false;
        if (e == null) {
            return isHandled;
        }
        // A null message is treated as empty, so on its own it matches no fragment.
        String message = e.getMessage() != null ? e.getMessage() : "";
        String causeMessage = e.getCause() != null && e.getCause().getMessage() != null ? e.getCause().getMessage() : "";
        // The cause message is tested first, and only when a cause exists; a match there skips the
        // message checks.
        if (e.getCause() != null && (causeMessage.contains("com.mojang.minecraftpe")
                || causeMessage.contains("unexpected e_machine: 40") || causeMessage.contains("MainActivity") || causeMessage.contains("TimeoutException"))) {
            isHandled = true;
            UmengUtil.onEvent("crashReportMainActivity");
            LocalDataCache.getInstance().saveGameVersion(0);
        } else if (message.contains("com.mojang.minecraftpe") || message.contains("unexpected e_machine: 40") || message.contains("MainActivity") || message.contains("libminecraftpe") || message.contains("TimeoutException")) {
            isHandled = true;
            UmengUtil.onEvent("crashReportMainActivity");
            LocalDataCache.getInstance().saveGameVersion(0);
        } else if (message.contains("Lcom/microsoft/xbox/idp/interop/XboxLiveAppConfig")) {
            isHandled = true;
            UmengUtil.onEvent("onError", App.getCurrentProcessName(context) + " XboxLiveAppConfig");
        } else if (message.contains("Invalid view holder adapter positionViewHolder")) {
            isHandled = true;
            // These two branches report through the analytics agent with the stored context, while
            // the others go through UmengUtil.
            MobclickAgent.onEvent(context, "onError", App.getCurrentProcessName(context) + " positionViewHolder");
        } else if (message.contains("Inconsistency detected. Invalid item")) {
            isHandled = true;
            MobclickAgent.onEvent(context, "onError", App.getCurrentProcessName(context) + " Inconsistency detected");
        } else if (message.contains("GcWatcher.finalize")) {
            isHandled = true;
            UmengUtil.onEvent("onError", App.getCurrentProcessName(context) + " GcWatcher.finalize");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException exception) {
                Log.e(LOG_TAG, "error :", exception);
            }
        }
        return isHandled;
    }

    /**
     * Reports a crash whose message names the game package and resets the saved version, but
     * always returns false.
     */
    private boolean reportMinecraftCrash(Throwable e) {
        if (e != null && e.getMessage().contains("com.mojang.minecraftpe")) {
            UmengUtil.onEvent("crashReportMainActivity");
            LocalDataCache.getInstance().saveGameVersion(0);
        }
        return false;
    }
}
