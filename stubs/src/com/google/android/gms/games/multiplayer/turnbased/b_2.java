// Stand-in for Play services' OnTurnBasedMatchUpdateReceivedListener (obfuscated turnbased.b_2).
package com.google.android.gms.games.multiplayer.turnbased;

public interface b_2 {
}
