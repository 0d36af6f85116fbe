/*
 * Loads a remote image into a view through the universal image loader with the app's shared
 * caching display options; the loader must be initialised before the first call.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {
    /**
     * Shows the image at url in the view (cached in memory and on disk).
     */
    public static void loadImage(Context context, ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, com.dramevo.multiplayer.App.buildCachedDisplayOptions());
    }
}
