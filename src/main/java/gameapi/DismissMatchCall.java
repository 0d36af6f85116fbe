/*
 * Dismisses a turn-based match by id through the games client's c(this, matchId). On failure, its
 * parent yields a CreateMatchResult whose match is null.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class DismissMatchCall extends CreateMatchBaseCall {

    private String matchId;

    DismissMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient, String matchId) {
        super(apiClient);
        this.matchId = matchId;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).c(this, matchId);
    }
}
