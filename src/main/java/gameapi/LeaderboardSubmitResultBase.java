/*
 * Fixes the result type for every score-submission call: subclasses supply only the request, and
 * because zzb is final they cannot change what callers receive.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Public base for score submissions; zzb wraps any Status in a LeaderboardSubmitResult.
 */
public abstract class LeaderboardSubmitResultBase extends com.google.android.gms.games.b_2.c_2 {
    protected LeaderboardSubmitResultBase(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new LeaderboardSubmitResult(this, status);
    }
}
