package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Like AchievementIntCall but uses the b() overload; the callback is null, so this call receives
 * no reply.
 */
final class AchievementIntNullCall
    extends AchievementIdResultBase {
  private String id;
  private int count;
  AchievementIntNullCall(AchievementsImpl achievements, String id, GoogleApiClient client, String achievementId,
      int count) {
    super(id, client);
    // achievementId is forwarded to the service; the id given to super is reported back.
    this.id = achievementId;
    this.count = count;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).b(null, id, count);
  }
}
