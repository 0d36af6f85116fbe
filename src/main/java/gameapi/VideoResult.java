/*
 * Result built by VideoResultBaseCall.zzb for SetCaptureModeCall, pairing the status with a
 * constant false.
 */
package gameapi;

import com.google.android.gms.common.api.Status;

// Failure result: carries the status and reports false.
final class VideoResult implements com.google.android.gms.games.video.b_2.a_2 {
    private Status status;

    VideoResult(VideoResultBaseCall base, Status status) {
        this.status = status;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
