/*
 * Public multiplayer client with a no-argument constructor and no members of its own.
 */
package gameapi;

public final class MultiplayerClient implements com.google.android.gms.games.multiplayer.c_2 {


  public MultiplayerClient() {
  }

}
