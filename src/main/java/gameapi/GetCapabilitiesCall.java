/*
 * Asks the games client for video capabilities via c(this). On failure, VideoCapabilitiesResult
 * reports the status with null capabilities.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class GetCapabilitiesCall extends VideoCapabilitiesBaseCall {

    GetCapabilitiesCall(VideoClientImpl client, GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).c(this);
    }
}
