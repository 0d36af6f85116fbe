// Stand-in for the CM ad SDK's image callback (com.cmcm.adsdk.BitmapListener), which can't be had here.
package com.cmcm.adsdk;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onSuccessed(Bitmap bitmap);

    void onFailed(String message);
}
