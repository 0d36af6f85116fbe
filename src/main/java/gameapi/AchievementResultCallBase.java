/*
 * Base for achievement calls that complete as an AchievementListResult; zzb wraps whatever status
 * it is given together with this call.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class AchievementResultCallBase extends com.google.android.gms.games.b_2.c_2 {

   AchievementResultCallBase(GoogleApiClient client) {
      super(client);
   }

   @Override
   public final Result zzb(Status status) {
      return new AchievementListResult(this, status);
   }
}
