/*
 * Result built by VideoCapabilitiesBaseCall.zzb, exposing the status while a() always returns null
 * capabilities.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.VideoCapabilities;

// Failure result: carries only the status, no capabilities.
final class VideoCapabilitiesResult implements com.google.android.gms.games.video.b_2.b_3 {
    private Status status;

    /**
     * Keeps only the status; the base call is discarded.
     */
    VideoCapabilitiesResult(VideoCapabilitiesBaseCall base, Status status) {
        this.status = status;
    }

    @Override
    public final VideoCapabilities a() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
