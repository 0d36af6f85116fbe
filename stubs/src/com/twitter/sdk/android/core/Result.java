// Stand-in for the Twitter kit's result (com.twitter.sdk.android.core.Result), which can't be had here.
package com.twitter.sdk.android.core;

/**
 * Holds only the data, whereas the Twitter Kit's Result also carries the HTTP response.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
