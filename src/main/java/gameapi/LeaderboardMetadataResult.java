/*
 * Metadata result that stores just the status; the call given to the constructor is ignored.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import leaderboards.LeaderboardBuffer;
import leaderboards.LeaderboardsApi;

final class LeaderboardMetadataResult implements LeaderboardsApi.MetadataResult {
    private Status mStatus;

    LeaderboardMetadataResult(LeaderboardResultBase call, Status status) {
        this.mStatus = status;
    }

    @Override
    public final LeaderboardBuffer a() {
        // A new LeaderboardBuffer over DataHolder.zzau(14) is made on every call, so two calls
        // give separate buffers; release frees nothing.
        return new LeaderboardBuffer(DataHolder.zzau(14));
    }

    @Override
    public final Status getStatus() {
        return this.mStatus;
    }

    @Override
    public final void release() {
    }
}
