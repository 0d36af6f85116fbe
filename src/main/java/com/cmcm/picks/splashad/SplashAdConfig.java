/*
 * Holds splash-ad request settings. The constructor throws a RuntimeException for a non-positive
 * platform id before any defaults apply, then fills unset values with defaults.
 */
package com.cmcm.picks.splashad;

public class SplashAdConfig {
    private int errorCode;
    private int platformId;
    private int requestCount;
    private int retryCount;
    private long timeoutMillis;

    public SplashAdConfig(int platformId, int retryCount, int requestCount, long timeOutMillis, int errorCode) {
        this.platformId = platformId;
        this.retryCount = retryCount;
        this.requestCount = requestCount;
        this.timeoutMillis = timeOutMillis;
        this.errorCode = errorCode;
        if (this.platformId <= 0) {
            throw new RuntimeException("Splash Ad Config is Error !");
        }
        applyDefaults();
    }

    /**
     * Timeout, retry and request counts of zero or below become 3000 ms, 2 and 3. The error code
     * is replaced only when it is negative, so 0 is kept. For example, (5, 0, 0, -1, -1) gives
     * timeout 3000, retry 2, request 3 and error 60004.
     */
    private void applyDefaults() {
        if (this.timeoutMillis <= 0) {
            this.timeoutMillis = 3000;
        }
        if (this.retryCount <= 0) {
            this.retryCount = 2;
        }
        if (this.requestCount <= 0) {
            this.requestCount = 3;
        }
        if (this.errorCode < 0) {
            this.errorCode = 60004;
        }
    }

    public int getRequestCount() {
        return this.requestCount;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
