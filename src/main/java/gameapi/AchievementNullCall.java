package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Achievement call keyed by id whose service request passes null in place of this call as the
 * callback.
 */
final class AchievementNullCall
    extends AchievementIdResultBase {
  private String id;

  AchievementNullCall(AchievementsImpl achievements, String id, GoogleApiClient client,
      String achievementId) {
    super(id, client);
    // The stored id comes from achievementId, while the base keeps the constructor's id for the result.
    this.id = achievementId;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(null, id);
  }
}
