// Stand-in for Play services' com.google.android.gms.games.multiplayer.ParticipantResult: one participant's result
// in a finished match.
package com.google.android.gms.games.multiplayer;

public final class ParticipantResult {
}
