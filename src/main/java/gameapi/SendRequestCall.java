/*
 * Stores the request type, maximum count and flags, and passes them to the games client's a method
 * in that order. GameRequestsImpl submits it with zzd. Failures come back as a RequestLoadResult.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class SendRequestCall extends RequestCallBase {
   private int maxRequests;
   private int requestFlags;
   private int requestType;

   SendRequestCall(GameRequestsImpl owner, GoogleApiClient client, int requestType, int maxRequests, int requestFlags) {
      super(client);
      this.requestType = requestType;
      this.maxRequests = maxRequests;
      this.requestFlags = requestFlags;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a(this, this.requestType, this.maxRequests, this.requestFlags);
   }
}
