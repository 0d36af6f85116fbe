// Stand-in for Play services' com.google.android.gms.games.Game: the metadata of the current game.
package com.google.android.gms.games;

public interface Game {
}
