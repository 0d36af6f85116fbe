// Stand-in for Play services' com.google.android.gms.games.internal.GamesLog (obfuscated internal.e_2).
package com.google.android.gms.games.internal;

import android.util.Log;

public final class e_2 {
    private e_2() {
    }

    public static void a(String tag, String message) {
        Log.w(tag, message);
    }
}
