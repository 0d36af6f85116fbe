// Stand-in for Play services' com.google.android.gms.games.Players: b(client) is getCurrentPlayer, the player of the
// account the client connected with.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    public Player b(GoogleApiClient client) {
        return b_2.a(client).currentPlayer();
    }
}
