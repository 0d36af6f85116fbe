package com.cmcm.picks.banner;

import android.view.View;

/**
 * Each banner ad listener must implement this interface to receive the
 * banner load result and click events.
 * 
 */
public interface BannerAdListener {

    /**
     * This ad listener is called when the ad has loaded.
     * 
     * @param view
     *            The banner which contains the rich media banner ad.
     */
    public void onBannerLoaded(View view);

    /**
     * This ad listener is called with the supplied error code when the ad
     * load has failed.
     * 
     * @param msg
     *            The error code as a string.
     */
    public void onBannerFailed(String msg);

    /**
     * This ad listener is called when the ad has been clicked.
     */
    public void onBannerClicked();

}
