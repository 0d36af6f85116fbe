// Stand-in for Play services' com.google.android.gms.games.leaderboard.LeaderboardBuffer (package renamed leaderboards in this
// tree): loaded rows, over a DataHolder.
package leaderboards;

import com.google.android.gms.common.data.DataHolder;

/**
 * Only keeps the DataHolder, with no count, get or release as the Play services buffer has.
 */
public final class LeaderboardBuffer {
    private final DataHolder dataHolder;

    public LeaderboardBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
