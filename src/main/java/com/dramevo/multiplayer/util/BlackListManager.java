/*
 * One shared instance walks the given ids and builds one blacklist record per id. When the friend
 * cache holds that user, it copies the profile fields and removes the friend from the cache, then
 * stores the record.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.models.Friend;

import java.util.List;

/**
 * Local side of blacklisting friends the server has accepted: each friend moves from the friend
 * cache to the local blacklist.
 */
public class BlackListManager {

    private static final BlackListManager INSTANCE = new BlackListManager();

    public static BlackListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Users not in the friend cache are blacklisted by id only.
     */
    public void addBlackList(List<Long> userIds) {
        FriendCacheManager friends = FriendCacheManager.getInstance();
        BlacklistManage blacklist = BlacklistManage.getInstance();
        for (Long userId : userIds) {
            Friend friend = friends.getFriendById(userId);
            Black black = new Black();
            // The record's id and its user id both take the user id.
            black.setId(userId);
            black.setUserId(userId);
            // The friend is read before removal, so its profile data is copied first; if an id
            // appears twice, the second pass finds no friend and stores a record with the id only.
            if (friend != null) {
                black.setNickName(friend.getNickName());
                black.setPicUrl(friend.getPicUrl());
                black.setSex(friend.getSex());
                black.setLevel(friend.getLevel());
                black.setLv(friend.getLv());
                friends.removeFriend(userId);
            }
            blacklist.addBlackItem(black);
        }
    }
}
