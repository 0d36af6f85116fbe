// Stand-in for Play services' com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig (obfuscated
// turnbased.d_2): what a new match is created with.
package com.google.android.gms.games.multiplayer.turnbased;

public interface d_2 {
}
