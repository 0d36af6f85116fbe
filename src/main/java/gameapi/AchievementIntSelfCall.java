/*
 * Achievement call that forwards achievementId and count to the client's b() with itself as first
 * argument, where AchievementIntNullCall passes null in that place.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class AchievementIntSelfCall
    extends AchievementIdResultBase {
  private String id;
  /**
   * count is forwarded unchanged, with no range check here.
   */
  private int count;

  AchievementIntSelfCall(AchievementsImpl achievements, String id, GoogleApiClient client, String achievementId,
      int count) {
    super(id, client);
    // achievementId goes to the service; the base id is what AchievementIdResult returns.
    this.id = achievementId;
    this.count = count;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(this, id, count);
  }
}
