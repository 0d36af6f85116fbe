package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;

import java.util.List;

/**
 * Short names for account and friend calls, forwarded to WebApiClient.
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
                callback.onSuccess(response != null && response.getCode() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public static List<HistoryInto> getRecords(Context context) {
        return WebApiClient.getRecords(context);
    }

    /** Number of friend requests received since lastTime; 0 on failure. */
    public static int newMessageCount(long lastTime) {
        return WebApiClient.getNewMessageCount(lastTime);
    }

    /**
     * type 0 registers the form, 1 updates and 3 creates the profile of user uid (authorised by
     * token); see registerOrSaveProfile.
     */
    public static void register(Context context, int type, String uid, String token, RegisterForm form,
                                ApiCallback<User> callback) {
        WebApiClient.registerOrSaveProfile(context, type, uid, token, form, callback);
    }

    public static void startApp(Context context) {
        WebApiClient.startApp(context);
    }

    public static void getGamingReward(Context context, int type, Boolean isWatchAD, ApiCallback<TimeTask> callback) {
        WebApiClient.getGamingReward(context, type, isWatchAD, callback);
    }

    public static void floatGetUserRelation(Context context, long userId, ApiCallback<Relation> callback) {
        WebApiClient.getFloatUserRelation(context, userId, callback);
    }
}
