/*
 * Event list call that sends explicit and the eventIds array to the client's a(), passing itself
 * first; it completes as an EventListResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class EventsFilterCall
    extends EventResultBase {
  private boolean explicit;
  private String[] eventIds;

  EventsFilterCall(EventsClientImpl eventsimpl, GoogleApiClient client, boolean explicit, String[] eventIds) {
    super(client);
    this.explicit = explicit;
    // The varargs array is stored as given, not copied.
    this.eventIds = eventIds;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(this, explicit, eventIds);
  }
}
