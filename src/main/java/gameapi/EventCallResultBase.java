/*
 * Base for event calls whose outcome is only a status: zzb wraps it in an EmptyStatusResult typed
 * as plain Result.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class EventCallResultBase
    extends com.google.android.gms.games.b_2.c_2<Result> {

  EventCallResultBase(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final Result zzb(Status status) {
    return new EmptyStatusResult(this, status);
  }
}
