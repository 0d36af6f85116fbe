package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.models.Friend;

import java.util.List;

/**
 * The friend list kept on the device (the friend table of FriendCacheManager), read page by page.
 */
public class FriendCache {

    private static final FriendCache INSTANCE = new FriendCache();

    public static FriendCache getInstance() {
        return INSTANCE;
    }

    /**
     * Page pageNumber (from 1) of pageSize friends, playing friends first, then by charm.
     */
    public List<Friend> getFriendsByPage(int pageNumber, int pageSize) {
        return FriendCacheManager.getInstance().getFriendPage(pageNumber, pageSize);
    }

    public void clearFriends() {
        FriendCacheManager.getInstance().clearFriends();
    }

    public void addFriend(Friend friend) {
        FriendCacheManager.getInstance().saveFriend(friend);
    }
}
