/*
 * Failure result for SendRequestCall. a(int) ignores its argument and, on each call, builds a new
 * a_2 from DataHolder.zzau applied to the stored status code.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class RequestLoadResult implements com.google.android.gms.games.request.c_2.a_2 {
   private Status status;

   RequestLoadResult(RequestCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final com.google.android.gms.games.request.a_2 a(int type) {
      int statusCode = this.status.getStatusCode();
      return new com.google.android.gms.games.request.a_2(DataHolder.zzau(statusCode));
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void release() {
   }
}
