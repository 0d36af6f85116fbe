/*
 * Parent whose result from a status is a VideoCapabilitiesResult with null capabilities;
 * GetCapabilitiesCall extends it.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class VideoCapabilitiesBaseCall extends com.google.android.gms.games.b_2.c_2 {
    VideoCapabilitiesBaseCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new VideoCapabilitiesResult(this, status);
    }
}
