// Stand-in for Play services' com.google.android.gms.games.multiplayer.Multiplayer (obfuscated multiplayer.c_2).
package com.google.android.gms.games.multiplayer;

public interface c_2 {
}
