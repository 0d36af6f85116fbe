// Stand-in for the Facebook SDK's login (com.facebook.login.LoginManager), which can't be had here.
// There is no Facebook login screen: a login answers on the main thread with the account that the
// run gave through setAccountForRun, or as cancelled when it gave none.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private static String runUserId;
    private static String runName;
    private static String runToken;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** For runs and tests: the account the next logins answer with; a null userId makes them cancel. */
    public static void setAccountForRun(String userId, String name, String token) {
        runUserId = userId;
        runName = name;
        runToken = token;
    }

    /**
     * The CallbackManager is ignored; in the Facebook SDK, login results reach this callback
     * through it from onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
        callback = loginCallback;
    }

    /**
     * Activity and permissions are ignored and no login screen starts, whereas the SDK starts a
     * login activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String userId = runUserId;
        final String name = runName;
        final String token = runToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (userId == null) {
                    target.onCancel();
                    return;
                }
                Profile.setCurrentProfile(new Profile(userId, name));
                target.onSuccess(new LoginResult(new AccessToken(token, userId)));
            }
        });
    }
}
