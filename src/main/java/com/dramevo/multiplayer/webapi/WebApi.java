/*
 * Adapts WebApiClient's friend-request reply for callers that only want the Friend, and passes
 * errors through unchanged.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.models.Friend;

/**
 * Accepting a friend request, with the new friend (not the server's response) as the result.
 */
public class WebApi {

    /**
     * Accepts the friend request sent by sender at time; the callback gets the new friend, or
     * null when the server answered with a non-success code.
     */
    public static void acceptFriendRequest(Context context, Long sender, Long time, final ApiCallback<Friend> callback) {
        WebApiClient.acceptFriendRequest(context, sender, time, new ApiCallback<HttpResponse<Friend>>() {
            @Override
            public void onSuccess(HttpResponse<Friend> response) {
                // Only code 1 counts as accepted. A reply with any other code, or a null reply,
                // reaches onSuccess as null, not onError.
                callback.onSuccess(response != null && response.getCode() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }
}
