/*
 * Passes an int capture mode unchanged to the games client's b(this, captureMode). VideoClientImpl
 * queues it via zzd, and a failure yields a VideoResult reporting false.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class SetCaptureModeCall extends VideoResultBaseCall {

    private int captureMode;

    SetCaptureModeCall(VideoClientImpl client, GoogleApiClient apiClient, int captureMode) {
        super(apiClient);
        this.captureMode = captureMode;
    }

    @Override
    protected final void a(Api.zzb client) throws RemoteException {
        ((com.google.android.gms.games.internal.a_2) client).b(this, captureMode);
    }
}
