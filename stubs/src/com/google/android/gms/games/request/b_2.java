// Stand-in for Play services' com.google.android.gms.games.request.OnRequestReceivedListener (obfuscated
// request.b_2).
package com.google.android.gms.games.request;

public interface b_2 {
}
