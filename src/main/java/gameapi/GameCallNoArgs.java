/*
 * Call created by GamesClientImpl.b that passes only itself to the games client's a(); its result
 * comes from GameResultBase's zzb.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class GameCallNoArgs
    extends GameResultBase {


  GameCallNoArgs(GamesClientImpl gamesClientImpl, GoogleApiClient client) {
    super(client);
  }

  @Override
  protected final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(this);
  }
}
