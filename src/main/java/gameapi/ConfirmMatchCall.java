package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The proposal id goes to the base class for failure reporting; only pendingId is sent with the
 * call.
 */
final class ConfirmMatchCall extends AchievementIdResultBase {

    private String pendingId;

    ConfirmMatchCall(AchievementsImpl impl, String proposalId, GoogleApiClient apiClient, String pendingId) {
        super(proposalId, apiClient);
        this.pendingId = pendingId;
    }

    @Override
    public final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, pendingId);
    }
}
