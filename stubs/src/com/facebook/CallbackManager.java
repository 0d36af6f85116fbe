// Stand-in for the Facebook SDK's activity-result router (com.facebook.CallbackManager), which can't be had here.
// The login stand-in answers without a login screen, so there is never a result to route.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK's manager returns true for results it routes.
                    return false;
                }
            };
        }
    }
}
