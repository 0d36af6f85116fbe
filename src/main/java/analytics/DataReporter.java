/*
 * Builds a DynamicForm from a realm game's result and posts it with WebApiClient.addCircle; the
 * outcome is only logged, so callers get nothing back. Separately, it compares two lists of
 * FriendCircle posts by their did values to count how many received posts are new. No state is
 * kept between calls, and the two wrapper methods forward to report and countNewItems unchanged.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import com.dramevo.multiplayer.data.entity.DynamicForm;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reports a mini-game result as a friend-circle post, and counts the posts a refresh brought in.
 * The numbers are those the share items of the circle show: kills (or the score), flags, gold;
 * the game's icon goes in descUrl, where the reward share finds the game again.
 */
public class DataReporter {

    private static final String TAG = "DataReporter";

    /**
     * Posts the result of a realm game to the player's friend circle.
     */
    public static void report(Context context, Realms realms, int type, int kills, int flags, int gold, int score) {
        // realms must be non-null; its game name and icon go into the form beside the caller's
        // numbers, which pass through unchanged.
        DynamicForm form = new DynamicForm(type, realms.getGameName(), realms.getIcon(), kills, flags, gold, score);
        WebApiClient.addCircle(context, form, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult e) {
                // A null result is logged with -1 in place of a code rather than throwing.
                Log.d(TAG, "report code " + (e != null ? e.getCode() : -1));
            }

            @Override
            public void onError(String e) {
                Log.e(TAG, "report failed " + e);
            }
        });
    }

    /**
     * The settlement of a build or tribe-war game, reported as {@link #report}.
     */
    public static void reportSettlement(Context context, Realms realms, int type, int kills, int flags, int gold, int score) {
        report(context, realms, type, kills, flags, gold, score);
    }

    /**
     * The number of posts in the received page that were not in the list shown before.
     */
    public static int countNewItems(List<FriendCircle> shown, List<FriendCircle> received) {
        // Shown ids go into a set so each received post is checked in constant time. Example:
        // shown {a, b}, received {b, c, d} gives 2. Duplicates in received are each counted:
        // received {c, c} against shown {a} gives 2.
        Set<String> ids = new HashSet<>();
        for (FriendCircle circle : shown) {
            ids.add(circle.getDid());
        }
        int count = 0;
        for (FriendCircle circle : received) {
            if (!ids.contains(circle.getDid())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The number of new posts of the friends' circle, counted as {@link #countNewItems}.
     */
    public static int countNewCircles(List<FriendCircle> shown, List<FriendCircle> received) {
        return countNewItems(shown, received);
    }
}
