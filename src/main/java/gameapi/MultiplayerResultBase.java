/*
 * Base for multiplayer calls such as PlayerIntCall; zzb pairs the status with this call in a
 * MultiplayerListResult, which keeps only the status.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class MultiplayerResultBase extends com.google.android.gms.games.b_2.c_2 {

  MultiplayerResultBase(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final Result zzb(Status status) {
    return new MultiplayerListResult(this, status);
  }
}
