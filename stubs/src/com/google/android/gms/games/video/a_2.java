// Stand-in for Play services' com.google.android.gms.games.video.CaptureState (obfuscated video.a_2).
package com.google.android.gms.games.video;

public interface a_2 {
}
