/*
 * Sends a match id plus a pending participant id to the games client's a(this, matchId,
 * pendingParticipantId). TurnBasedClientImpl queues it via zze, and a failure gives a
 * LoadMatchesResult with a null match.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class RematchMatchCall extends LoadMatchesBaseCall {

    private String matchId;
    private String pendingParticipantId;

    RematchMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient,
                     String matchId, String pendingParticipantId) {
        super(apiClient);
        this.matchId = matchId;
        this.pendingParticipantId = pendingParticipantId;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, matchId, pendingParticipantId);
    }
}
