/*
 * Finishes a turn-based match by sending the match id, the data bytes and the participant results
 * to the games client in one call; TurnBasedClientImpl queues it via zze.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.ParticipantResult;

final class FinishMatchCall extends SendMatchBaseCall {

    private String matchId;
    /**
     * Either array may be null: TurnBasedClientImpl.e passes null for both.
     */
    private byte[] data;
    private ParticipantResult[] results;

    FinishMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient, String matchId,
                    byte[] data, ParticipantResult[] results) {
        super(apiClient);
        this.matchId = matchId;
        this.data = data;
        this.results = results;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, matchId, data, results);
    }
}
