/*
 * Sends this build's version code to the server as soon as the object is constructed and turns the
 * reply into one onResult call. A reply counts as a new version only when its code is 1 and its
 * data, converted to a JSON tree with Gson, holds non-empty "url" and "signature" values. Every
 * other reply, and any request error, reports false with nulls. Nothing is kept after the call, so
 * each check needs a new instance.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;

/**
 * Asks the server whether a newer native library than this app's build is published: the app
 * reports its version code (the so-version call), and a reply whose data holds "url" and
 * "signature" (the library's MD5) announces the newer library. The answer goes to the callback on
 * the main thread; a failed request counts as no new version.
 */
public class SoUpdateChecker {

    public interface SoUpdateCallback {
        void onResult(boolean newVersion, String url, String signature);
    }

    public SoUpdateChecker(Context context, final SoUpdateCallback callback) {
        ApiClient.uploadSoVersion(context, String.valueOf(AppUtils.getVersionCode(context)), new ApiCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                String url = null;
                String signature = null;
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    JsonElement data = new Gson().toJsonTree(response.getData());
                    if (data.isJsonObject()) {
                        url = text((JsonObject) data, "url");
                        signature = text((JsonObject) data, "signature");
                    }
                }
                // Both values must be present: {"url":"a.so","signature":""} gives a null
                // signature and so false.
                boolean newVersion = url != null && signature != null;
                callback.onResult(newVersion, url, signature);
            }

            @Override
            public void onError(String message) {
                callback.onResult(false, null, null);
            }
        });
    }

    private static String text(JsonObject data, String name) {
        JsonElement value = data.get(name);
        // Missing keys, objects, arrays, JSON null (not a primitive) and empty strings all read as
        // null; a number value comes back as its text.
        return value != null && value.isJsonPrimitive() && value.getAsString().length() > 0 ? value.getAsString() : null;
    }
}
