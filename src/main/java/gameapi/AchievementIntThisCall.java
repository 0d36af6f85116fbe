package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Achievement call sending achievementId and count through a(), passing itself so the reply completes it.
 */
final class AchievementIntThisCall
    extends AchievementIdResultBase {
  private String id;
  private int count;

  AchievementIntThisCall(AchievementsImpl achievements, String id, GoogleApiClient client, String achievementId, int count) {
    super(id, client);
    // achievementId goes to the service; the base id is what AchievementIdResult returns.
    this.id = achievementId;
    this.count = count;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(this, id, count);
  }
}
