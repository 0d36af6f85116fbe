// Stand-in for Play services' com.google.android.gms.games.stats.PlayerStats: the player's statistics.
package com.google.android.gms.games.stats;

public interface PlayerStats {
}
