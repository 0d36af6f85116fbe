// Stand-in for Play services' com.google.android.gms.games.multiplayer.Invitations (obfuscated multiplayer.b_2): the
// invitation inbox intent, load invitations, (un)register the invitation listener; b_2.a_2 is
// LoadInvitationsResult.
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface b_2 {
    Intent a(GoogleApiClient client);

    PendingResult<b_2.a_2> a(GoogleApiClient client, int sortOrder);

    PendingResult<b_2.a_2> c(GoogleApiClient client);

    void a(GoogleApiClient client, d_2 listener);

    void b(GoogleApiClient client);

    interface a_2 extends Result {
        com.google.android.gms.games.multiplayer.a_2 a();

        void release();
    }
}
