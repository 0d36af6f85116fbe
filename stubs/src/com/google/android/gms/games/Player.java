// Stand-in for Play services' com.google.android.gms.games.Player: a() the player id, b() the display name.
package com.google.android.gms.games;

public final class Player {
    private final String id;
    private final String displayName;

    public Player(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String a() {
        return id;
    }

    public String b() {
        return displayName;
    }
}
