// Stand-in for Play services' com.google.android.gms.games.leaderboard.LeaderboardScore (package renamed
// leaderboards).
package leaderboards;

/**
 * Declares no methods, unlike the Play services interface, which exposes rank, raw score and
 * holder.
 */
public interface LeaderboardScore {
}
