// Stand-in for Play services' com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer (obfuscated
// turnbased.e_2): match intents, create, accept, take turn, finish, leave, cancel, load, and the update listener.
// Nested results: a_2 CancelMatchResult (match id), b_2 InitiateMatchResult, c_2 LeaveMatchResult, d_2
// LoadMatchResult, e_3 LoadMatchesResult, f_2 UpdateMatchResult.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

public interface e_2 {
    Intent a(GoogleApiClient client);

    Intent a(GoogleApiClient client, int minPlayers, int maxPlayers);

    Intent a(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch);

    PendingResult<e_2.e_3> a(GoogleApiClient client, int invitationSortOrder, int[] matchTurnStatuses);

    PendingResult<e_2.e_3> a(GoogleApiClient client, int[] matchTurnStatuses);

    PendingResult<e_2.b_2> a(GoogleApiClient client, com.google.android.gms.games.multiplayer.turnbased.d_2 config);

    PendingResult<e_2.b_2> a(GoogleApiClient client, String invitationId);

    PendingResult<e_2.b_2> b(GoogleApiClient client, String matchId);

    PendingResult<e_2.c_2> a(GoogleApiClient client, String matchId, String pendingParticipantId);

    PendingResult<e_2.c_2> f(GoogleApiClient client, String matchId);

    PendingResult<e_2.a_2> g(GoogleApiClient client, String matchId);

    PendingResult<e_2.d_2> i(GoogleApiClient client, String matchId);

    PendingResult<e_2.f_2> a(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId);

    PendingResult<e_2.f_2> a(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId,
            List<ParticipantResult> results);

    PendingResult<e_2.f_2> a(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId,
            ParticipantResult... results);

    PendingResult<e_2.f_2> a(GoogleApiClient client, String matchId, byte[] matchData, List<ParticipantResult> results);

    PendingResult<e_2.f_2> a(GoogleApiClient client, String matchId, byte[] matchData, ParticipantResult... results);

    PendingResult<e_2.f_2> e(GoogleApiClient client, String matchId);

    void a(GoogleApiClient client, com.google.android.gms.games.multiplayer.turnbased.b_2 listener);

    void b(GoogleApiClient client);

    int c(GoogleApiClient client);

    void c(GoogleApiClient client, String invitationId);

    void d(GoogleApiClient client, String invitationId);

    void h(GoogleApiClient client, String matchId);

    interface a_2 extends Result {
        String a();
    }

    interface b_2 extends Result {
        TurnBasedMatch a();
    }

    interface c_2 extends Result {
        TurnBasedMatch a();
    }

    interface d_2 extends Result {
        TurnBasedMatch a();
    }

    /**
     * Declares release() itself, unlike Play services, where this result extends Releasable.
     */
    interface e_3 extends Result {
        com.google.android.gms.games.multiplayer.turnbased.a_2 a();

        void release();
    }

    interface f_2 extends Result {
        TurnBasedMatch a();
    }
}
