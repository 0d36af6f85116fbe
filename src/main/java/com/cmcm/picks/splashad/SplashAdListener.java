/*
 * Callbacks for a splash ad: loaded view, failure, click, showing finished.
 */
package com.cmcm.picks.splashad;

import android.view.View;

public interface SplashAdListener {
    void onClicked();

    void onFailed(String str);

    void onLoaded(View view);

    void onShowedFinish();
}
