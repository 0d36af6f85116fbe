package com.dramevo.multiplayer.util;

/**
 * Loads an ad picture through the app's Volley image loader (kept in its memory cache).
 */
public class VolleyUtil {

    public static void loadImage(String url, com.android.volley.toolbox.ImageLoader.ImageListener listener) {
        ImageLoader.loadImage(url, listener);
    }
}
