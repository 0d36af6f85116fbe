/*
 * Thin wrappers over loopj's AsyncHttpClient for GET and POST, each creating a new client per call
 * and passing the response to the given NetCallBack; one POST variant sends a token header.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class RequestUtils {

    public static void clientGet(String url, RequestParams params, NetCallBack netCallBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, netCallBack);
    }
    public static void clientGet(String url, NetCallBack netCallBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url,netCallBack);
    }
    public static void clientPost(String url, RequestParams params, NetCallBack netCallBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, netCallBack);
    }
    public static void clientPost(String url, RequestParams params,String token, NetCallBack netCallBack) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The header is set on this fresh client only, so it applies just to this request.
        client.addHeader("access_token", token);
        client.post(url, params, netCallBack);
    }
}
