/*
 * Result built by LoadMatchesBaseCall.zzb for reject and rematch calls, exposing the status and a
 * match that is always null.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

// Failure result: carries only the status, no match.
final class LoadMatchesResult implements com.google.android.gms.games.multiplayer.turnbased.e_2.c_2 {
    private Status status;

    /**
     * The base call is ignored; only the status is stored.
     */
    LoadMatchesResult(LoadMatchesBaseCall base, Status status) {
        this.status = status;
    }

    @Override
    public final TurnBasedMatch a() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
