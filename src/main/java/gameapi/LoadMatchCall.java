/*
 * Loads one turn-based match by id via the games client's g(this, matchId). TurnBasedClientImpl.i
 * queues it with zzd, and a failure gives a null match.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LoadMatchCall extends MatchBaseCall {

    private String matchId;

    LoadMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.matchId = matchId;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).g(this, matchId);
    }
}
