// Stand-in for Play services' com.google.android.gms.games.event.Events (obfuscated event.b_2): load events and
// increment one; b_2.a_2 is LoadEventsResult.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface b_2 {
    PendingResult<b_2.a_2> a(GoogleApiClient client, boolean forceReload);

    PendingResult<b_2.a_2> a(GoogleApiClient client, boolean forceReload, String... eventIds);

    void a(GoogleApiClient client, String eventId, int incrementAmount);

    interface a_2 extends Result {
        com.google.android.gms.games.event.a_2 a();

        void release();
    }
}
