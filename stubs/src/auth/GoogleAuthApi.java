// Stand-in for Play services' com.google.android.gms.auth.api.Auth (renamed auth.GoogleAuthApi in this tree):
// SIGN_IN_API is Auth.GOOGLE_SIGN_IN_API, SIGN_IN_CLIENT is Auth.GoogleSignInApi.
package auth;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class GoogleAuthApi {
    public static final Api<GoogleSignInOptions> SIGN_IN_API = new Api<GoogleSignInOptions>();
    public static final GoogleSignInApi SIGN_IN_CLIENT = new GoogleSignInApi();

    private GoogleAuthApi() {
    }
}
