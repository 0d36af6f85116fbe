// Stand-in for Play services' com.google.android.gms.games.request.Requests (obfuscated request.c_2): request intents
// and limits, load, accept, dismiss, the requests from an intent or bundle, and the request listener; c_2.a_2 is
// LoadRequestsResult, c_2.b_2 UpdateRequestsResult.
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface c_2 {
    Intent a(GoogleApiClient client, int type, byte[] payload, int requestLifetimeDays, Bitmap icon, String description);

    PendingResult<c_2.a_2> a(GoogleApiClient client, int requestDirection, int types, int sortOrder);

    PendingResult<c_2.b_2> a(GoogleApiClient client, String requestId);

    PendingResult<c_2.b_2> a(GoogleApiClient client, List<String> requestIds);

    PendingResult<c_2.b_2> b(GoogleApiClient client, String requestId);

    PendingResult<c_2.b_2> b(GoogleApiClient client, List<String> requestIds);

    ArrayList<GameRequest> a(Intent intent);

    ArrayList<GameRequest> a(Bundle extras);

    void a(GoogleApiClient client);

    void a(GoogleApiClient client, com.google.android.gms.games.request.b_2 listener);

    Intent b(GoogleApiClient client);

    int c(GoogleApiClient client);

    int d(GoogleApiClient client);

    /**
     * Declares release() itself, unlike Play services, where this result extends Releasable.
     */
    interface a_2 extends Result {
        com.google.android.gms.games.request.a_2 a(int type);

        void release();
    }

    /**
     * Declares release() itself as well, where Play services has this result extend Releasable.
     */
    interface b_2 extends Result {
        Set<String> a();

        int a(String requestId);

        void release();
    }
}
