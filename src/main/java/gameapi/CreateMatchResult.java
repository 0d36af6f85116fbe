/*
 * Status-only result built by CreateMatchBaseCall.zzb for create, dismiss and leave calls.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

// Failure result: carries only the status, no match.
final class CreateMatchResult implements com.google.android.gms.games.multiplayer.turnbased.e_2.b_2 {
    private Status status;

    /**
     * The base call is accepted but not stored; only the status is kept.
     */
    CreateMatchResult(CreateMatchBaseCall base, Status status) {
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
