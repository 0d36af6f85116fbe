/*
 * Parent for calls whose failure result must still name the match: zzb hands this call object to
 * MatchIdResult, which reads matchId from it.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class MatchIdCall extends com.google.android.gms.games.b_2.c_2 {

    /**
     * Set once in the constructor and read back by MatchIdResult.a.
     */
    final String matchId;

    public MatchIdCall(String matchId, GoogleApiClient apiClient) {
        super(apiClient);
        this.matchId = matchId;
    }

    @Override
    public final Result zzb(Status status) {
        return new MatchIdResult(this, status);
    }
}
