// Stand-in for Play services' com.google.android.gms.games.request.GameRequest: a gift or wish request.
package com.google.android.gms.games.request;

public interface GameRequest {
}
