// Stand-in for Play services' com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse (obfuscated
// turnbased.a_2): the loaded matches, kept in a Bundle.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

public final class a_2 {
    private final Bundle matches;

    public a_2(Bundle matches) {
        this.matches = matches;
    }
}
