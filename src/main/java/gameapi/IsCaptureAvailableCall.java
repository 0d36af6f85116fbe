/*
 * Asks the games client, through d(this), whether capture is available. VideoClientImpl.c queues
 * it with zzd, and result creation comes from VideoResultCallBase.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class IsCaptureAvailableCall extends VideoResultCallBase {

    IsCaptureAvailableCall(VideoClientImpl client, GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).d(this);
    }
}
