/*
 * Multiplayer call holding one int; a() sends it to the client's a() with itself first, and it
 * completes as a MultiplayerListResult through MultiplayerResultBase.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class PlayerIntCall extends MultiplayerResultBase {
  private int count;

  PlayerIntCall(MultiplayerClientImpl multiplayerImpl, GoogleApiClient client, int count) {
    super(client);
    this.count = count;
  }

  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(this, count);
  }
}
