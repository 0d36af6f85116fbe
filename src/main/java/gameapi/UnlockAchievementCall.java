/*
 * Hands its achievement ID to the games client's a method when the call runs. The first
 * constructor argument goes to AchievementIdResultBase, and the second is kept for the remote
 * step.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.te;

final class UnlockAchievementCall extends AchievementIdResultBase {
   private String achievementId;

   UnlockAchievementCall(AchievementsImpl owner, String id, GoogleApiClient client, String achievementId) {
      super(id, client);
      this.achievementId = achievementId;
   }

   @Override
   public final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a((te)null, this.achievementId);
   }
}
