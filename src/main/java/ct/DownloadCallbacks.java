/*
 * Counts every finished recommended-game download as one analytics event with a fixed name and no
 * other data.
 */
package ct;

import com.dramevo.multiplayer.util.UmengUtil;

/**
 * What follows a finished download of a recommended game: the finish is counted as an analytics
 * event (the screens learn of it through the task's broadcast).
 */
public class DownloadCallbacks {

    public static void onDownloadFinished() {
        UmengUtil.onEvent("RecommendGameDownloadFinished");
    }
}
