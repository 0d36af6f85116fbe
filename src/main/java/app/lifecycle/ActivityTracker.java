/*
 * Counts activity lifecycle transitions in static counters so any code can ask whether some
 * activity is started or resumed, by comparing started to stopped and resumed to paused.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so shared by every registered instance; the counters only ever grow.
     */
    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pausedCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stoppedCount;
    }

    public static boolean isAppInForeground() {
        // Two starts and one stop give true.
        return startedCount > stoppedCount;
    }

    public static boolean hasUnpausedActivity() {
        // True when more resumes than pauses have been recorded.
        return resumedCount > pausedCount;
    }
}
