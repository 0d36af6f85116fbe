package com.dramevo.multiplayer.webapi;

import android.app.Activity;

/**
 * Work started while the splash screen hands over to the home screen.
 */
public class HomeApi {

    /**
     * Asks for the rolling notice; the reply is stored in LocalDataCache, where the home screen
     * reads it. Asynchronous, so it may run on the UI thread.
     */
    public static void preload(Activity activity) {
        WebApiClient.getNotice(activity);
    }
}
