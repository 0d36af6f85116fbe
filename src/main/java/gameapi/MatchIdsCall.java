/*
 * Parent whose result from a status is a MatchIdsResult holding an empty bundle; ProposeMatchCall
 * extends it.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class MatchIdsCall extends com.google.android.gms.games.b_2.c_2 {
    MatchIdsCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new MatchIdsResult(this, status);
    }
}
