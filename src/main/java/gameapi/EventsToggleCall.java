/*
 * Event list call built by EventsClientImpl's boolean overload; a() sends the flag to the client's
 * d() with itself first, completing as an EventListResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class EventsToggleCall
    extends EventResultBase {
  private boolean flag;

  EventsToggleCall(EventsClientImpl eventsImpl, GoogleApiClient client, boolean flag) {
    super(client);
    this.flag = flag;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).d(this, flag);
  }
}
