/*
 * Result built by SendMatchBaseCall.zzb for finish and leave-with-results calls, exposing the
 * status and a match that is always null.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

// Failure result: carries only the status, no match.
final class SendMatchResult implements com.google.android.gms.games.multiplayer.turnbased.e_2.f_2 {
    private Status status;

    /**
     * The base call is not retained.
     */
    SendMatchResult(SendMatchBaseCall base, Status status) {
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
