/*
 * Turns each turn-based request into an Intent, a direct call on the games client, or a queued
 * call object. Intent and count methods use the one-argument b_2.a lookup. Methods that return
 * nothing look the client up with false and skip the work when that yields null. Call objects go
 * to client.zzd for propose and load, or to client.zze for create, dismiss, rematch, finish,
 * leave, reject and cancel. Each call's base class decides which result a status turns into.
 * Several overloads only normalise their arguments and delegate, so the real work sits in the
 * varargs and call-building overloads.
 */
package gameapi;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.List;

public final class TurnBasedClientImpl implements com.google.android.gms.games.multiplayer.turnbased.e_2 {

    public TurnBasedClientImpl() {
    }

    @Override
    public final Intent a(GoogleApiClient client) {
        return com.google.android.gms.games.b_2.a(client).f();
    }

    @Override
    public final Intent a(GoogleApiClient client, int minPlayers, int maxPlayers) {
        // Delegates with allowAutoMatch set to true; for example, a(client, 2, 4) asks for a(2, 4,
        // true).
        return com.google.android.gms.games.b_2.a(client).a(minPlayers, maxPlayers, true);
    }

    @Override
    public final Intent a(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutoMatch) {
        return com.google.android.gms.games.b_2.a(client).a(minPlayers, maxPlayers, allowAutoMatch);
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.e_3> a(GoogleApiClient client,
            int requestCode, int[] recipientParticipantIds) {
        // Queued via zzd, unlike the match-changing calls below, which use zze.
        return client.zzd(new ProposeMatchCall(this, client, requestCode, recipientParticipantIds));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.b_2> a(GoogleApiClient client,
            com.google.android.gms.games.multiplayer.turnbased.d_2 config) {
        return client.zze(new CreateMatchCall(this, client, config));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.b_2> a(GoogleApiClient client,
            String matchId) {
        return client.zze(new DismissMatchCall(this, client, matchId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.c_2> a(GoogleApiClient client,
            String matchId, String pendingParticipantId) {
        return client.zze(new RematchMatchCall(this, client, matchId, pendingParticipantId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> a(GoogleApiClient client,
            String matchId, byte[] data, String pendingParticipantId) {
        // The cast selects the varargs overload and passes a null array, not an array holding one
        // null element.
        return a(client, matchId, data, pendingParticipantId, (ParticipantResult[]) null);
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> a(GoogleApiClient client,
            String matchId, byte[] data, String pendingParticipantId, List<ParticipantResult> results) {
        // A null list stays null rather than becoming an empty array. A list of two results
        // becomes an array of length two.
        ParticipantResult[] resultArray = results == null ? null :
                results.toArray(new ParticipantResult[results.size()]);
        // Resolves to the varargs overload, because resultArray is already a ParticipantResult[].
        return a(client, matchId, data, pendingParticipantId, resultArray);
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> a(GoogleApiClient client,
            String matchId, byte[] data, String pendingParticipantId, ParticipantResult... results) {
        // When called with no trailing results, varargs supplies a zero-length array. That differs
        // from the explicit null passed by the List and four-argument overloads.
        return client.zze(new LeaveMatchWithResultsCall(this, client, matchId, data,
                pendingParticipantId, results));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> a(GoogleApiClient client,
            String matchId, byte[] data, List<ParticipantResult> results) {
        // Same null-preserving conversion as the leave overload above, here feeding
        // FinishMatchCall.
        ParticipantResult[] resultArray = results == null ? null :
                results.toArray(new ParticipantResult[results.size()]);
        return a(client, matchId, data, resultArray);
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> a(GoogleApiClient client,
            String matchId, byte[] data, ParticipantResult... results) {
        // Also reached from e(client, matchId), with both data and results null.
        return client.zze(new FinishMatchCall(this, client, matchId, data, results));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.e_3> a(GoogleApiClient client,
            int[] recipientParticipantIds) {
        // The request code defaults to 0.
        return a(client, 0, recipientParticipantIds);
    }

    @Override
    public final void a(GoogleApiClient client, com.google.android.gms.games.multiplayer.turnbased.b_2 listener) {
        // With no games client found, registering the listener silently does nothing.
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(client, false);
        if (games != null) {
            games.b(client.zzp(listener));
        }
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.b_2> b(GoogleApiClient client,
            String matchId) {
        return client.zze(new LeaveMatchCall(this, client, matchId));
    }

    @Override
    public final void b(GoogleApiClient client) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(client, false);
        if (games != null) {
            games.i();
        }
    }

    @Override
    public final int c(GoogleApiClient client) {
        // Uses the one-argument lookup, so unlike the void methods there is no null check here.
        return com.google.android.gms.games.b_2.a(client).p();
    }

    @Override
    public final void c(GoogleApiClient client, String matchId) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(client, false);
        if (games != null) {
            games.c(matchId, 1);
        }
    }

    @Override
    public final void d(GoogleApiClient client, String matchId) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(client, false);
        if (games != null) {
            games.b(matchId, 1);
        }
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.f_2> e(GoogleApiClient client,
            String matchId) {
        // The casts pick the FinishMatchCall overload among the four-argument ones, so this
        // finishes the match with null data and null results.
        return a(client, matchId, (byte[]) null, (ParticipantResult[]) null);
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.c_2> f(GoogleApiClient client,
            String matchId) {
        return client.zze(new RejectMatchCall(this, client, matchId));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.a_2> g(GoogleApiClient client,
            String matchId) {
        // matchId is passed twice: once to the MatchIdCall parent, which a failure result reports,
        // and once as the id actually sent.
        return client.zze(new CancelMatchCall(this, matchId, client, matchId));
    }

    @Override
    public final void h(GoogleApiClient client, String matchId) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(client, false);
        if (games != null) {
            games.a(matchId);
        }
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.turnbased.e_2.d_2> i(GoogleApiClient client,
            String matchId) {
        // Queued with zzd, like the propose call, rather than with zze.
        return client.zzd(new LoadMatchCall(this, client, matchId));
    }

}
