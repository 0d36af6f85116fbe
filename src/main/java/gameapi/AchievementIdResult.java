package gameapi;

import com.google.android.gms.common.api.Status;

/**
 * Id result that reads its id from the call, so it matches the value given to super.
 */
final class AchievementIdResult implements com.google.android.gms.games.achievement.b_2.b_3 {
  private AchievementIdResultBase mCall;
  private Status mStatus;

   AchievementIdResult(AchievementIdResultBase calls, Status status) {
      this.mCall = calls;
      this.mStatus = status;
   }

   @Override
   public final String a() {
      // Returns the base id, not the achievementId forwarded to the service.
      return this.mCall.id;
   }

   @Override
   public final Status getStatus() {
      return this.mStatus;
   }
}
