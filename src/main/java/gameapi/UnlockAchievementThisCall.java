/*
 * Built once per unlock request from two ids, which are held separately: the first goes to the
 * base class, while the stored achievementId is the one sent to the service client.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The id goes to the base class for failure reporting; only achievementId is sent with the
 * call.
 */
final class UnlockAchievementThisCall extends AchievementIdResultBase {

    private String achievementId;

    UnlockAchievementThisCall(AchievementsImpl impl, String id, GoogleApiClient apiClient, String achievementId) {
        super(id, apiClient);
        this.achievementId = achievementId;
    }

    @Override
    public final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, achievementId);
    }
}
