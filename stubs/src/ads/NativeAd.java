// Stand-in for the ad SDK's native ad type (renamed package `ads`; the CM ad SDK's native ad), which
// can't be had here. The ad stand-ins never fill, so no object of this type is ever handed out.
package ads;

import android.view.View;

public interface NativeAd {
    String getAdTitle();

    String getAdBody();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    /** "cm", "ab" (AdMob) or "fb" (Facebook). */
    String getAdTypeName();

    boolean isDownLoadApp();

    boolean registerViewForInteraction(View view);

    void unregisterView();
}
