// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: getToken gives the token a run set with
// setToken, else a fixed local token.
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    public static final String LOCAL_TOKEN = "local-fcm-token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static volatile String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        String current = token;
        // Never null here: before setToken this gives LOCAL_TOKEN, where Firebase returns null
        // until a token exists.
        return current != null ? current : LOCAL_TOKEN;
    }

    /** For runs and tests: a new token; the created FirebaseInstanceIdService hears of it through onTokenRefresh. */
    public static void setToken(String newToken) {
        token = newToken;
        FirebaseInstanceIdService.refresh();
    }
}
