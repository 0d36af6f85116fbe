// Stand-in for Play services' com.google.android.gms.games.video.VideoCapabilities: what capture the device supports.
package com.google.android.gms.games.video;

public interface VideoCapabilities {
}
