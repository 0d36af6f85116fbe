package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Achievement call sending achievementId and count through a() with a null callback, so no reply reaches
 * this call.
 */
final class AchievementIntCall
    extends AchievementIdResultBase {
  private String id;
  private int count;

  AchievementIntCall(AchievementsImpl achievements, String id, GoogleApiClient client, String achievementId,
      int count) {
    super(id, client);
    // achievementId is forwarded to the service; the id given to super is reported back.
    this.id = achievementId;
    this.count = count;
  }

  @Override
  public final void a(Api.zzb client) throws RemoteException {
    ((com.google.android.gms.games.internal.a_2) client).a(null, id, count);
  }
}
