/*
 * Sends a request code and an array of recipient ids to the games client's a(this, requestCode,
 * ids). A failure yields a MatchIdsResult over an empty bundle.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ProposeMatchCall extends MatchIdsCall {

    /**
     * Zero when built through the two-argument TurnBasedClientImpl.a(client, ids).
     */
    private int requestCode;
    private int[] ids;

    ProposeMatchCall(TurnBasedClientImpl client, GoogleApiClient apiClient,
                     int requestCode, int[] ids) {
        super(apiClient);
        this.requestCode = requestCode;
        this.ids = ids;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).a(this, requestCode, ids);
    }
}
