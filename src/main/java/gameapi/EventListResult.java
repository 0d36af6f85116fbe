/*
 * Result for event list calls that keeps the status alone; a() builds a new buffer over
 * DataHolder.zzau(14) each time, and release has nothing to free.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class EventListResult implements com.google.android.gms.games.event.b_2.a_2     {
   private Status status;

   EventListResult(EventResultBase call, Status status) {
      this.status = status;
   }

   @Override
   public final com.google.android.gms.games.event.a_2 a() {
      return new com.google.android.gms.games.event.a_2(DataHolder.zzau(14));
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void release() {
   }
}
