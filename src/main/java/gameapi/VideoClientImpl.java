/*
 * Routes video capture requests for a GoogleApiClient. Capability, capture-mode and availability
 * queries become call objects queued with zzd. The Intent and boolean queries read the games
 * client directly. The listener method and e first look the games client up with false, and do
 * nothing when it is null.
 */
package gameapi;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class VideoClientImpl implements com.google.android.gms.games.video.b_2 {

    public VideoClientImpl() {
    }

    @Override
    public final PendingResult<com.google.android.gms.games.video.b_2.b_3> a(GoogleApiClient apiClient) {
        // A failure gives a VideoCapabilitiesResult with null capabilities.
        return apiClient.zzd(new GetCapabilitiesCall(this, apiClient));
    }

    @Override
    public final PendingResult<com.google.android.gms.games.video.b_2.a_2> a(GoogleApiClient apiClient,
            int captureMode) {
        // The int is forwarded unchanged; a failure gives a VideoResult whose a() is false.
        return apiClient.zzd(new SetCaptureModeCall(this, apiClient, captureMode));
    }

    @Override
    public final void a(GoogleApiClient apiClient, com.google.android.gms.games.video.b_2.c_2 listener) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(apiClient, false);
        if (games != null) {
            games.e(apiClient.zzp(listener));
        }
    }

    @Override
    public final Intent b(GoogleApiClient apiClient) {
        return com.google.android.gms.games.b_2.a(apiClient).v();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.video.b_2.d_2> c(GoogleApiClient apiClient) {
        return apiClient.zzd(new IsCaptureAvailableCall(this, apiClient));
    }

    @Override
    public final boolean d(GoogleApiClient apiClient) {
        // No null guard here: the one-argument lookup is used directly, as for the Intent in b.
        return com.google.android.gms.games.b_2.a(apiClient).w();
    }

    @Override
    public final void e(GoogleApiClient apiClient) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(apiClient, false);
        if (games != null) {
            games.x();
        }
    }
}
