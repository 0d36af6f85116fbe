/*
 * Sends a request to cancel a turn-based match. TurnBasedClientImpl.g builds it and runs it
 * against the games client.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class CancelMatchCall extends MatchIdCall {

    /**
     * Hides MatchIdCall.matchId. This copy is the id sent in a(), while the parent's copy, set
     * from id, is what a failure result reports.
     */
    private String matchId;

    CancelMatchCall(TurnBasedClientImpl client, String id, GoogleApiClient apiClient, String matchId) {
        super(id, apiClient);
        this.matchId = matchId;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).f(this, matchId);
    }
}
