package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResult;

import java.util.List;

/**
 * Friend operations, forwarded to WebApiClient.
 */
public class FriendApi {

    /** Puts the given users on the current user's blacklist. */
    public static void addBlackList(Context context, List<Long> userIds, ApiCallback<HttpResult> callback) {
        WebApiClient.addBlackList(context, userIds, callback);
    }
}
