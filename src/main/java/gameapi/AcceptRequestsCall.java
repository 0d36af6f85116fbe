/*
 * Carries an array of request IDs to the games client's a method when the call runs. Failures
 * become a RequestIdsResult through RequestIdsCallBase.
 */
package gameapi;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class AcceptRequestsCall extends RequestIdsCallBase {
   /**
    * Null when GameRequestsImpl was given a null list.
    */
   private String[] requestIds;

   AcceptRequestsCall(GameRequestsImpl owner, GoogleApiClient client, String[] requestIds) {
      super(client);
      this.requestIds = requestIds;
   }

   @Override
   protected final void a(Api.zzb clientImpl) throws RemoteException {
      ((com.google.android.gms.games.internal.a_2)clientImpl).a(this, this.requestIds);
   }
}
