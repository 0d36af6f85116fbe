/*
 * Result that pairs a status with an empty games data buffer, for calls whose parent is
 * GameResultBase.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

// Failure result: carries the status and an empty data set.
final class EmptyDataResult implements com.google.android.gms.games.d_2.a_2 {
    private Status status;

    EmptyDataResult(GameResultBase base, Status status) {
        this.status = status;
    }

    @Override
    public final com.google.android.gms.games.a_2 a() {
        return new com.google.android.gms.games.a_2(DataHolder.zzau(14));
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void release() {
    }
}
