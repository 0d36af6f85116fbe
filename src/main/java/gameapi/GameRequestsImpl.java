/*
 * Implements the game requests interface. Sending, accepting and dismissing are wrapped in call
 * objects for the GoogleApiClient, while Intents and counts come straight from the games client
 * given by b_2.a(client). Single-ID overloads wrap the ID in a one-element list and delegate to
 * the list overloads. Requests carried in an Intent or Bundle are read from the "requests" extra.
 * Listener registration and the k() call use b_2.a(client, false) and are skipped when that
 * returns null.
 */
package gameapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;
import java.util.List;

public final class GameRequestsImpl implements com.google.android.gms.games.request.c_2 {
   @Override
   public final Intent a(GoogleApiClient client, int requestType, byte[] payload, int lifetimeDays, Bitmap icon, String description) {
      return com.google.android.gms.games.b_2.a(client).a(requestType, payload, lifetimeDays, icon, description);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.request.c_2.a_2> a(GoogleApiClient client, int requestType, int maxRequests, int requestFlags) {
      // This is the only operation here submitted with zzd; the others use zze.
      return client.zzd(new SendRequestCall(this, client, requestType, maxRequests, requestFlags));
   }

   @Override
   public final PendingResult<com.google.android.gms.games.request.c_2.b_2> a(GoogleApiClient client, String requestId) {
      // A null requestId is still added, giving a list that holds one null rather than a null
      // list.
      ArrayList<String> requestIds = new ArrayList<>();
      requestIds.add(requestId);
      return this.a(client, requestIds);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.request.c_2.b_2> a(GoogleApiClient client, List<String> requestIds) {
      String[] idArray;
      // A null list becomes a null array here instead of failing. Otherwise toArray copies the IDs
      // in list order, so ["r1","r2"] becomes a two-element array.
      if (requestIds == null) {
         idArray = null;
      } else {
         idArray = requestIds.toArray(new String[requestIds.size()]);
      }

      return client.zze(new AcceptRequestsCall(this, client, idArray));
   }

   @Override
   public final ArrayList<GameRequest> a(Intent intent) {
      // A null Intent gives an empty list. An Intent with no extras passes null to the Bundle
      // overload, which also returns an empty list.
      return intent == null ? new ArrayList<>() : this.a(intent.getExtras());
   }

   @Override
   public final ArrayList<GameRequest> a(Bundle bundle) {
      ArrayList<GameRequest> requests;
      if (bundle != null && bundle.containsKey("requests")) {
         // Each element is cast to GameRequest and copied into a fresh list, so the list returned
         // is separate from the one stored in the Bundle.
         ArrayList stored = (ArrayList)bundle.get("requests");
         requests = new ArrayList<>();
         int size = stored.size();

         for(int i = 0; i < size; ++i) {
            requests.add((GameRequest)stored.get(i));
         }
      } else {
         requests = new ArrayList<>();
      }

      return requests;
   }

   @Override
   public final void a(GoogleApiClient client) {
      // If this lookup yields null, the k() call is skipped and nothing is reported to the caller.
      com.google.android.gms.games.internal.a_2 gamesClient = com.google.android.gms.games.b_2.a(client, false);
      if (gamesClient != null) {
         gamesClient.k();
      }
   }

   @Override
   public final void a(GoogleApiClient client, com.google.android.gms.games.request.b_2 listener) {
      com.google.android.gms.games.internal.a_2 gamesClient = com.google.android.gms.games.b_2.a(client, false);
      if (gamesClient != null) {
         // The listener is first passed through client.zzp, and its result is what d receives.
         gamesClient.d(client.zzp(listener));
      }
   }

   @Override
   public final Intent b(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).q();
   }

   @Override
   public final PendingResult<com.google.android.gms.games.request.c_2.b_2> b(GoogleApiClient client, String requestId) {
      ArrayList<String> requestIds = new ArrayList<>();
      requestIds.add(requestId);
      return this.b(client, requestIds);
   }

   @Override
   public final PendingResult<com.google.android.gms.games.request.c_2.b_2> b(GoogleApiClient client, List<String> requestIds) {
      String[] idArray;
      // Same null handling as the accept path: a null list is passed on as a null array.
      if (requestIds == null) {
         idArray = null;
      } else {
         idArray = requestIds.toArray(new String[requestIds.size()]);
      }

      return client.zze(new DismissRequestsCall(this, client, idArray));
   }

   @Override
   public final int c(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).r();
   }

   @Override
   public final int d(GoogleApiClient client) {
      return com.google.android.gms.games.b_2.a(client).s();
   }
}
