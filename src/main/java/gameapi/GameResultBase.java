/*
 * Base for game calls; zzb builds an EmptyDataResult from this call and the given status, whatever
 * subclass issued the request.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class GameResultBase extends com.google.android.gms.games.b_2.c_2 {

  GameResultBase(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final Result zzb(Status status) {
    return new EmptyDataResult(this, status);
  }
}
