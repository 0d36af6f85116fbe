/*
 * Events client that turns list requests into call objects handed to the GoogleApiClient, while
 * increments go straight to the games client once it is connected.
 */
package gameapi;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class EventsClientImpl implements com.google.android.gms.games.event.b_2 {
  public EventsClientImpl() {
  }

  @Override
  public final PendingResult<com.google.android.gms.games.event.b_2.a_2> a(GoogleApiClient client, boolean flag) {
    return client.zzd(new EventsToggleCall(this, client, flag));
  }

  @Override
  public final PendingResult<com.google.android.gms.games.event.b_2.a_2> a(GoogleApiClient client, boolean explicit,
      String... eventIds) {
    return client.zzd(new EventsFilterCall(this, client, explicit, eventIds));
  }

  @Override
  @SuppressLint({"MissingRemoteException"})
  public final void a(GoogleApiClient client, String eventId, int amount) {
    // b(client, false) may give null; then the increment is dropped with no error.
    com.google.android.gms.games.internal.a_2 gamesClient = com.google.android.gms.games.b_2.b(client, false);
    if (gamesClient != null) {
      if (gamesClient.isConnected()) {
        gamesClient.a(eventId, amount);
      } else {
        // When not connected, the increment is wrapped in an EventIncrementCall and passed to zze
        // rather than zzd.
        client.zze(new EventIncrementCall(this, client, eventId, amount));
      }

    }
   }
}
