// Stand-in for the CM ad SDK's adapter registry (com.cmcm.adsdk.CMAdManagerFactory), which can't be had here.
// It records the adapter classes and the image loader; the stand-in ad managers never fill, so neither is used.
package com.cmcm.adsdk;

import java.util.HashMap;
import java.util.Map;

public class CMAdManagerFactory {

    private static ImageDownloadListener imageDownloadListener;
    private final Map<String, String> loaderClasses = new HashMap<String, String>();

    public static void setImageDownloadListener(ImageDownloadListener listener) {
        imageDownloadListener = listener;
    }

    public static ImageDownloadListener getImageDownloadListener() {
        return imageDownloadListener;
    }

    public void addLoaderClass(String adType, String className) {
        loaderClasses.put(adType, className);
        CMAdManager.log("loader " + adType + " = " + className);
    }
}
