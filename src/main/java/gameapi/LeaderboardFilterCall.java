/*
 * Scores call that sends a LeaderboardScoreBuffer with start and end to the client's a(), passing
 * itself first; LeaderboardsResultBase makes it complete as a LeaderboardsResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import leaderboards.LeaderboardScoreBuffer;

 final class LeaderboardFilterCall extends LeaderboardsResultBase {
    private LeaderboardScoreBuffer filter;
    /**
     * start and end are forwarded unchecked, so their meaning and bounds are left to the receiving
     * client.
     */
    private int start;
    private int end;

    LeaderboardFilterCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client,
                          LeaderboardScoreBuffer filter, int start, int end) {
        super(client);
        this.filter = filter;
        this.start = start;
        this.end = end;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, filter, start, end);
    }
}
