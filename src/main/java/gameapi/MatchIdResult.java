package gameapi;

import com.google.android.gms.common.api.Status;

// Failure result: reports the status together with the call's match id.
final class MatchIdResult implements com.google.android.gms.games.multiplayer.turnbased.e_2.a_2 {
    /**
     * Holds the call so a() can return its id after a failure.
     */
    private MatchIdCall call;
    private Status status;

    MatchIdResult(MatchIdCall call, Status status) {
        this.call = call;
        this.status = status;
    }

    @Override
    public final String a() {
        return call.matchId;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
