/*
 * Rejects a turn-based match by id via the games client's e(this, matchId). A failure yields a
 * LoadMatchesResult with a null match.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class RejectMatchCall extends LoadMatchesBaseCall {

    private String matchId;

    RejectMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.matchId = matchId;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).e(this, matchId);
    }
}
