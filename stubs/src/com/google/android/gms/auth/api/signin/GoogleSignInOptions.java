// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions: what a Google sign-in asks
// for. d is DEFAULT_SIGN_IN; Builder.c() asks for the e-mail address, Builder.d() builds.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /**
     * Holds no scopes here; Play services' DEFAULT_SIGN_IN asks for the ID and basic profile.
     */
    public static final GoogleSignInOptions d = new GoogleSignInOptions(false);

    private final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        public Builder c() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
