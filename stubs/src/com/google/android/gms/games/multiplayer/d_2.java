// Stand-in for Play services' com.google.android.gms.games.multiplayer.OnInvitationReceivedListener (obfuscated
// multiplayer.d_2).
package com.google.android.gms.games.multiplayer;

public interface d_2 {
}
