// Stand-in for the ad SDK's native ad load listener (renamed package `ads`), which can't be had here.
package ads;

public interface AdListener {
    void adLoaded();

    void adFailedToLoad(int errorCode);

    void adClicked(NativeAd ad);
}
