/*
 * Leaves a turn-based match by sending the match id, data bytes, a pending participant id and
 * participant results to the games client together. TurnBasedClientImpl queues it via zze, and a
 * failure produces a SendMatchResult with a null match.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.ParticipantResult;

final class LeaveMatchWithResultsCall extends SendMatchBaseCall {

    private String matchId;
    private byte[] data;
    private String pendingParticipantId;
    /**
     * Null when no results were given: the List overload maps a null list to null, and the
     * four-argument overload passes a null array explicitly.
     */
    private ParticipantResult[] results;

    LeaveMatchWithResultsCall(TurnBasedClientImpl client, GoogleApiClient apiClient,
                              String matchId, byte[] data, String pendingParticipantId,
                              ParticipantResult[] results) {
        super(apiClient);
        this.matchId = matchId;
        this.data = data;
        this.pendingParticipantId = pendingParticipantId;
        this.results = results;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, matchId, data, pendingParticipantId, results);
    }
}
