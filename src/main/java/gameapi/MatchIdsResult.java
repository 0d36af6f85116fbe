/*
 * Result built by MatchIdsCall.zzb that pairs the status with a turnbased a_2 built over an empty
 * Bundle.
 */
package gameapi;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

// Failure result: carries the status and an empty bundle.
final class MatchIdsResult implements com.google.android.gms.games.multiplayer.turnbased.e_2.e_3 {
    private Status status;

    MatchIdsResult(MatchIdsCall base, Status status) {
        this.status = status;
    }

    @Override
    public final com.google.android.gms.games.multiplayer.turnbased.a_2 a() {
        // A new empty Bundle is wrapped on every call, so callers never share one instance.
        return new com.google.android.gms.games.multiplayer.turnbased.a_2(new Bundle());
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void release() {
    }
}
