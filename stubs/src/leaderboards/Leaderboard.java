// Stand-in for Play services' com.google.android.gms.games.leaderboard.Leaderboard (package renamed leaderboards).
package leaderboards;

/**
 * Declares no methods, unlike the Play services interface, which exposes the board's id, name and
 * variants.
 */
public interface Leaderboard {
}
