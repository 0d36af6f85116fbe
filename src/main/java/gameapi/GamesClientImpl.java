/*
 * Games client entry point: a() returns c() of the object b_2.a gives for the client, while b()
 * wraps a GameCallNoArgs and passes it to zzd.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Game;

public final class GamesClientImpl implements com.google.android.gms.games.d_2 {


  public GamesClientImpl() {
  }

  @Override
  public final Game a(GoogleApiClient client) {
    return com.google.android.gms.games.b_2.a(client).c();
  }

  @Override
  public final PendingResult<com.google.android.gms.games.d_2.a_2> b(GoogleApiClient client) {
    return client.zzd(new GameCallNoArgs(this, client));
  }
}
