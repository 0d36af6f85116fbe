/*
 * Base for achievement calls that keep an id and complete as an AchievementIdResult pairing that
 * id with the status handed to zzb.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class AchievementIdResultBase extends com.google.android.gms.games.b_2.c_2 {
  final String id;

   public AchievementIdResultBase(String ach_id, GoogleApiClient client) {
      super(client);
      this.id = ach_id;
   }

   @Override
   public final Result zzb(Status status) {
      return new AchievementIdResult(this, status);
   }
}
