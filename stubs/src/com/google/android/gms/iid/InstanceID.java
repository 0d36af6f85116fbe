// Stand-in for Play services' com.google.android.gms.iid.InstanceID: getToken gives the token a run set with
// setToken, else a fixed local token.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public final class InstanceID {
    public static final String LOCAL_TOKEN = "local-gcm-token";

    private static final InstanceID INSTANCE = new InstanceID();
    private static volatile String token;

    private InstanceID() {
    }

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        // Ignores its arguments and makes no network call, so it never throws IOException, unlike
        // Play services.
        String current = token;
        return current != null ? current : LOCAL_TOKEN;
    }

    /** For runs and tests: a new token; the created InstanceIDListenerService hears of it through onTokenRefresh. */
    public static void setToken(String newToken) {
        token = newToken;
        InstanceIDListenerService.refresh();
    }
}
