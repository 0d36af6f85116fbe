// Stand-in for Play services' com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch: a turn-based match.
package com.google.android.gms.games.multiplayer.turnbased;

public interface TurnBasedMatch {
}
