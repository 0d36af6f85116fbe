// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInResult: b() whether sign-in
// succeeded, a() the signed-in account (null when canceled).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public boolean b() {
        return account != null;
    }
}
