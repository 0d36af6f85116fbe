/*
 * Implements the achievements interface by wrapping each operation in a call object for the
 * GoogleApiClient, or, for the Intent, by asking the games client returned by b_2.a(client). The
 * boolean overload alone goes through zzd, and every other operation goes through zze. The void
 * overloads drop the PendingResult that zze returns, so their callers cannot observe the outcome.
 */
package gameapi;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class AchievementsImpl implements com.google.android.gms.games.achievement.b_2 {
   @Override
   public final Intent a(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).e();
   }

   @Override
   public final PendingResult<com.google.android.gms.games.achievement.b_2.a_2> a(GoogleApiClient client, boolean forceReload) {
      // forceReload is passed unchanged to the call object.
      return client.zzd(new AchievementListCall(this, client, forceReload));
   }

   @Override
   public final void a(GoogleApiClient client, String achievementId) {
      // The achievement ID is passed twice: the first copy goes to the base class and the second
      // is the value the call sends.
      client.zze(new UnlockAchievementCall(this, achievementId, client, achievementId));
   }

   @Override
   public final void a(GoogleApiClient client, String achievementId, int amount) {
      client.zze(new AchievementIntCall(this, achievementId, client, achievementId, amount));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.achievement.b_2.b_3> b(GoogleApiClient client, String achievementId) {
      // Same call shape as the void overloads, but the PendingResult is returned so the caller can
      // wait on it.
      return client.zze(new UnlockAchievementThisCall(this, achievementId, client, achievementId));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.achievement.b_2.b_3> b(GoogleApiClient client, String achievementId, int amount) {
      // The amount reaches the call object unchecked, so zero or negative values are passed
      // through as given.
      return client.zze(new AchievementIntThisCall(this, achievementId, client, achievementId, amount));
   }

   @Override
   public final void c(GoogleApiClient client, String achievementId) {
      client.zze(new AchievementNullCall(this, achievementId, client, achievementId));
   }

   @Override
   public final void c(GoogleApiClient client, String achievementId, int amount) {
      client.zze(new AchievementIntNullCall(this, achievementId, client, achievementId, amount));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.achievement.b_2.b_3> d(GoogleApiClient client, String achievementId) {
      return client.zze(new AchievementThisCall(this, achievementId, client, achievementId));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.achievement.b_2.b_3> d(GoogleApiClient client, String achievementId, int amount) {
      return client.zze(new AchievementIntSelfCall(this, achievementId, client, achievementId, amount));
   }
}
