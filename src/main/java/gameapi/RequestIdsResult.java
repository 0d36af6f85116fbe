/*
 * Result built for a failed request-ID call. It holds just the Status, returns null for the ID
 * set, and its release does nothing.
 */
package gameapi;

import com.google.android.gms.common.api.Status;

import java.util.Set;

final class RequestIdsResult implements com.google.android.gms.games.request.c_2.b_2 {
   private Status status;

   RequestIdsResult(RequestIdsCallBase call, Status status) {
      this.status = status;
   }

   // A failed result knows no request, so every lookup is rejected.
   @Override
   public final int a(String requestId) {
      // String.valueOf turns null into "null". So "abc" gives "Unknown request ID abc" and a null
      // ID gives "Unknown request ID null"; the else branch covers only the empty string.
      String idText = String.valueOf(requestId);
      String message;
      if (idText.length() != 0) {
         message = "Unknown request ID ".concat(idText);
      } else {
         message = new String("Unknown request ID ");
      }

      throw new IllegalArgumentException(message);
   }

   @Override
   public final Set<String> a() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void release() {
   }
}
