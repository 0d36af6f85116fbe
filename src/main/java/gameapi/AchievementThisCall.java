package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Achievement call that passes itself as the callback, so the service can complete this pending
 * call.
 */
final class AchievementThisCall
    extends AchievementIdResultBase {
  private String id;

  AchievementThisCall(AchievementsImpl achievements, String id, GoogleApiClient client,
      String achievementId) {
    super(id, client);
    // The forwarded id is achievementId; the base's id is what the result reports.
    this.id = achievementId;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(this, id);
  }
}
