/*
 * Score submission created by LeaderboardsImpl.b and passed to zze; a() hands leaderboardId, score
 * and tag to the client's a() with itself first.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Score submission whose result comes from LeaderboardSubmitResultBase, so it completes as a LeaderboardSubmitResult.
 */
final class LeaderboardScoreCall extends LeaderboardSubmitResultBase {
    private String leaderboardId;
    private long score;
    /**
     * tag may be null, since the b overload without a tag passes null through to here.
     */
    private String tag;

    LeaderboardScoreCall(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client,
                         String id, long score, String tag) {
        super(client);
        this.leaderboardId = id;
        this.score = score;
        this.tag = tag;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, leaderboardId, score, tag);
    }
}
