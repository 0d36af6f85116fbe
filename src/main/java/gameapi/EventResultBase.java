/*
 * Base for event list calls; zzb pairs the given status with this call in an EventListResult,
 * which keeps only the status.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class EventResultBase extends  com.google.android.gms.games.b_2.c_2 {

   EventResultBase(GoogleApiClient client) {
      super(client);
   }

   @Override
   public final Result zzb(Status status) {
      return new EventListResult(this, status);
   }
}
