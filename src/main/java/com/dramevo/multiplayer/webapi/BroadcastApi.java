/*
 * Fetches tribe notifications and the user's friends. getTribeNotifications makes one retrofit
 * call through a shared service, sending the stored user id and token. fetchFriends pages through
 * WebApiClient.getFriendList and joins the pages into one list.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Tribe notification and friend list calls. They block and are meant for background threads.
 */
public class BroadcastApi {
    private static final int NOTIFICATION_PAGE_SIZE = 20;
    private static final int FRIEND_PAGE_SIZE = 200;

    /**
     * Created once when the class loads and shared by every call.
     */
    private static MicmoonApi tribeApi = ApiClient.createService8946(MicmoonApi.class);

    /** One page of tribe requests/notifications; null when the request fails. */
    public static List<TribeNotification> getTribeNotifications(int page) {
        try {
            Response<HttpResponse<List<TribeNotification>>> response = tribeApi.getTribeNotificationList(page,
                    NOTIFICATION_PAGE_SIZE, AccountCenter.NewInstance().getUserId(),
                    AccountCenter.NewInstance().getToken()).execute();
            // Success needs a 2xx reply, a status of exactly 200, a body, and a body code of 1;
            // anything else returns null.
            if (response.isSuccessful() && response.code() == 200 && response.body() != null
                    && response.body().getCode() == 1) {
                // A successful reply without data gives an empty list, which keeps an empty result
                // apart from a failure.
                return response.body().getData() != null ? response.body().getData() : new ArrayList<TribeNotification>();
            }
        } catch (Exception e) {
            Log.e("BroadcastApi", "getTribeNotifications", e);
        }
        return null;
    }

    /**
     * All friends of the current user, read page by page; null when the first page fails.
     */
    public static List<Friend> fetchFriends(Context context) {
        // The first page is requested with true, and later pages with false.
        FriendList friendList = WebApiClient.getFriendList(context, 1, FRIEND_PAGE_SIZE, true);
        if (friendList == null || friendList.getResponseList() == null) {
            return null;
        }
        List<Friend> friends = new ArrayList<Friend>(friendList.getResponseList());
        int pageNumber = 1;
        // Keeps going while the last page read is below the total: with 3 pages, pages 2 and 3 are
        // fetched after the first.
        while (friendList.getPageNo() < friendList.getTotalPage()) {
            pageNumber++;
            friendList = WebApiClient.getFriendList(context, pageNumber, FRIEND_PAGE_SIZE, false);
            if (friendList == null || friendList.getResponseList() == null) {
                // A failed later page stops the loop, and the friends gathered so far are
                // returned.
                break;
            }
            friends.addAll(friendList.getResponseList());
        }
        return friends;
    }
}
