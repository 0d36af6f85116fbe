// Stand-in for Play services' com.google.android.gms.games.achievement.Achievements (obfuscated achievement.b_2):
// the achievements UI intent, load, unlock, reveal, increment and set steps; b_2.a_2 is LoadAchievementsResult,
// b_2.b_3 UpdateAchievementResult.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface b_2 {
    Intent a(GoogleApiClient client);

    PendingResult<b_2.a_2> a(GoogleApiClient client, boolean forceReload);

    void a(GoogleApiClient client, String id);

    void a(GoogleApiClient client, String id, int numSteps);

    PendingResult<b_2.b_3> b(GoogleApiClient client, String id);

    PendingResult<b_2.b_3> b(GoogleApiClient client, String id, int numSteps);

    void c(GoogleApiClient client, String id);

    void c(GoogleApiClient client, String id, int numSteps);

    PendingResult<b_2.b_3> d(GoogleApiClient client, String id);

    PendingResult<b_2.b_3> d(GoogleApiClient client, String id, int numSteps);

    /**
     * Declares release() itself, unlike Play services, where this result extends Releasable.
     */
    interface a_2 extends Result {
        com.google.android.gms.games.achievement.a_2 a();

        void release();
    }

    interface b_3 extends Result {
        String a();
    }
}
