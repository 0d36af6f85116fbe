// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi: a(client) is the sign-in
// intent, a(data) the result it came back with, which is the account the run gave GoogleSignIn, or canceled
// when the run gave none or the sign-in screen returned no data.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent a(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }

    public GoogleSignInResult a(Intent data) {
        // Ignores data's extras; Play services reads the sign-in result from them.
        return new GoogleSignInResult(data == null ? null : GoogleSignIn.getAccount());
    }
}
