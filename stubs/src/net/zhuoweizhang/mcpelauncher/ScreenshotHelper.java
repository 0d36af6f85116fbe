/*
 * Stand-in for the game host's screenshot hook (net.zhuoweizhang.mcpelauncher.ScreenshotHelper):
 * keeps the callback that ScriptManager.takeScreenshot hands the saved picture to.
 */
package net.zhuoweizhang.mcpelauncher;

import app.callback.FileCallback;

public class ScreenshotHelper {
    static FileCallback callback;

    public static void setScreenshotCallback(FileCallback screenshotCallback) {
        callback = screenshotCallback;
    }
}
