// Stand-in for Play services' com.google.android.gms.games.video.Videos (obfuscated video.b_2): capture
// capabilities, capture state, the overlay intent, and the overlay state listener. Nested: a_2 a boolean result,
// b_3 CaptureCapabilitiesResult, c_2 CaptureOverlayStateListener, d_2 CaptureStateResult.
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface b_2 {
    PendingResult<b_2.b_3> a(GoogleApiClient client);

    PendingResult<b_2.a_2> a(GoogleApiClient client, int captureMode);

    void a(GoogleApiClient client, b_2.c_2 listener);

    Intent b(GoogleApiClient client);

    PendingResult<b_2.d_2> c(GoogleApiClient client);

    boolean d(GoogleApiClient client);

    void e(GoogleApiClient client);

    interface a_2 extends Result {
        boolean a();
    }

    interface b_3 extends Result {
        VideoCapabilities a();
    }

    interface c_2 {
    }

    interface d_2 extends Result {
        com.google.android.gms.games.video.a_2 a();
    }
}
