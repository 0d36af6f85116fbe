/*
 * Player score call made by LeaderboardsImpl.b with an id and range; a() sends itself, then null,
 * then leaderboardId, start and end.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class LeaderboardScoresCall
        extends LeaderboardScoreResultBase {
    private String leaderboardId;
    private int start;
    /**
     * start and end are forwarded as given, with no check that start is below end.
     */
    private int end;

    LeaderboardScoresCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String id, int start,
                          int end) {
        super(client);
        this.leaderboardId = id;
        this.start = start;
        this.end = end;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, null, leaderboardId, start, end);
    }
}
