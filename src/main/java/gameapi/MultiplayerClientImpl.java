/*
 * Routes multiplayer requests to the games client found from a GoogleApiClient. One method returns
 * an Intent from the games client. Two methods queue a PlayerIntCall with zzd, and c simply fixes
 * the sort order at zero. The remaining two forward a listener or a bare call to the games client,
 * and do nothing when the games client is not found.
 */
package gameapi;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class MultiplayerClientImpl implements com.google.android.gms.games.multiplayer.b_2 {

    public MultiplayerClientImpl() {
    }

    @Override
    public final Intent a(GoogleApiClient apiClient) {
        return com.google.android.gms.games.b_2.a(apiClient).g();
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.b_2.a_2> a(GoogleApiClient apiClient,
            int sortOrder) {
        return apiClient.zzd(new PlayerIntCall(this, apiClient, sortOrder));
    }

    @Override
    public final void a(GoogleApiClient apiClient, com.google.android.gms.games.multiplayer.d_2 listener) {
        // Looking the games client up with false can return null. The listener is wrapped by zzp
        // and registered only when a games client exists; otherwise the call silently does
        // nothing.
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(apiClient, false);
        if (games != null) {
            games.a(apiClient.zzp(listener));
        }
    }

    @Override
    public final void b(GoogleApiClient apiClient) {
        com.google.android.gms.games.internal.a_2 games = com.google.android.gms.games.b_2.a(apiClient, false);
        if (games != null) {
            games.h();
        }
    }

    @Override
    public final PendingResult<com.google.android.gms.games.multiplayer.b_2.a_2> c(GoogleApiClient apiClient) {
        // Same as a(apiClient, 0), meaning sort order zero.
        return a(apiClient, 0);
    }

}
