/*
 * Handles Firebase instance ID token refreshes. It sends each new token to the web API once the
 * user is signed in beyond guest status, and always hands the token to
 * FcmRegistrationIntentService for further handling.
 */
package com.dramevo.multiplayer.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class FcmInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String LOG_TAG = "googleFcm";

    /**
     * The Application's current Instance ID token is no longer valid
     * and thus a new one must be requested.
     */
    @Override
    public void onTokenRefresh() {
        try {
            // Any exception here or below is only printed, so a failed refresh does nothing until
            // Firebase calls this method again.
            String token = FirebaseInstanceId.getInstance().getToken();
            registerPushToken(token);
            // Starts the intent service with the token whether or not registration was skipped,
            // including when the token is null.
            Intent intent = new Intent(this, FcmRegistrationIntentService.class).putExtra("fcmToken", token);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把通道ID发送给服务器端，保存记录下来
     */
    private void registerPushToken(String newToken) {
        // Empty string stands for "never stored", which makes the first valid token always count
        // as new.
        String oldToken = LocalDataCache.getInstance().getDefaultString("pushDeviceToken", "");
        boolean isTokenValid = newToken != null && !newToken.isEmpty();
        boolean isNotLoggedInGuest = LocalDataCache.getInstance().isNotLoggedInGuest();
        // Registration is skipped for an empty or null token and whenever the cache reports the
        // not-logged-in guest state.
        if (isTokenValid && !isNotLoggedInGuest) {
            if (oldToken.isEmpty() || !newToken.equals(oldToken)) {
                // Stored before the request completes, so if the request fails, the same token is
                // not sent again on a later refresh.
                LocalDataCache.getInstance().saveDefaultString("pushDeviceToken", newToken);
                WebApiClient.registerDeviceToken(getApplicationContext(), newToken, "gcm", new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        onRegisterResult(result);
                    }

                    public void onRegisterResult(HttpResult result) {
                        // Both outcomes are only logged, at error level; success and failure
                        // change no stored state.
                        if(result != null) {
                            Log.e(LOG_TAG, "register token success:" + result);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if(message != null) {
                            Log.e(LOG_TAG, "register token failed:" + message);
                        }
                    }
                });
            }

        }
    }
}
