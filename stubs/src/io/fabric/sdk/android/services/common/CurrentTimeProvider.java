// Stand-in for Fabric's clock interface (io.fabric.sdk.android.services.common.CurrentTimeProvider), which can't be had here.
package io.fabric.sdk.android.services.common;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}
