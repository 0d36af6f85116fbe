/*
 * Creates a turn-based match by passing the request object unchanged to the games client's a(this,
 * request); TurnBasedClientImpl queues it through zze.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class CreateMatchCall extends CreateMatchBaseCall {

    private com.google.android.gms.games.multiplayer.turnbased.d_2 request;

    CreateMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient,
                    com.google.android.gms.games.multiplayer.turnbased.d_2 request) {
        super(apiClient);
        this.request = request;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, request);
    }
}
