// Stand-in for the CM ad SDK's image loader hook (com.cmcm.adsdk.ImageDownloadListener), which can't be had here.
package com.cmcm.adsdk;

public interface ImageDownloadListener {
    void getBitmap(String url, BitmapListener listener);
}
