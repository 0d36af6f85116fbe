// Stand-in for Play services' com.google.android.gms.games.leaderboard.ScoreSubmissionData (package renamed leaderboards in this
// tree): loaded rows, over a DataHolder.
package leaderboards;

import com.google.android.gms.common.data.DataHolder;

public final class ScoreSubmissionData {
    private final DataHolder dataHolder;

    /**
     * Only keeps the holder, with no getters; the Play services class reads the holder's rows into
     * per-time-span score results.
     */
    public ScoreSubmissionData(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }
}
