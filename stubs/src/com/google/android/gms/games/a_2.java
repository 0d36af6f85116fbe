// Stand-in for Play services' com.google.android.gms.games.GameBuffer (obfuscated games.a_2): loaded games, over a
// DataHolder.
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;

public final class a_2 {
    private final DataHolder dataHolder;

    public a_2(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
