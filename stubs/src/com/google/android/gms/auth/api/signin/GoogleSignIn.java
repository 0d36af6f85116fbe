// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn: the Google account on the device.
// A run or test gives the account with setAccount; with none, every sign-in (Google sign-in, Play Games) is canceled.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignIn {
    private static volatile GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** For runs and tests: the account sign-in answers with; null makes sign-in end as canceled. */
    public static void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInAccount getAccount() {
        return account;
    }
}
