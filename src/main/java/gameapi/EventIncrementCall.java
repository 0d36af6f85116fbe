/*
 * Call used by EventsClientImpl when the games client is not connected; a() sends eventId and
 * amount to the client's a() without passing the call itself.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class EventIncrementCall
    extends EventCallResultBase {
  private String eventId;
  private int amount;

  EventIncrementCall(EventsClientImpl eventsImpl, GoogleApiClient client, String eventId, int amount) {
    super(client);
    this.eventId = eventId;
    this.amount = amount;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(eventId, amount);
  }
}
