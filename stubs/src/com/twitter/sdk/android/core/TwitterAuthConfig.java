// Stand-in for the Twitter kit's app credentials (com.twitter.sdk.android.core.TwitterAuthConfig), which can't be had here.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    /**
     * Accepts null and keeps both strings as given, unlike the Twitter Kit's constructor, which
     * rejects a null key or secret and trims both.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
