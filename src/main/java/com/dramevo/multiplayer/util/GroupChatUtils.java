/*
 * Answers membership questions from the local group chat cache and pushes group and member display
 * data into the chat library's caches. updateGroupChat refreshes the group's own entry before its
 * members. It reuses prepareGroupChat for the members, so both paths name members the same way.
 */
package com.dramevo.multiplayer.util;

import android.text.TextUtils;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;

import app.logic.ChatHelper;

/**
 * The user's group chats as the chat screens see them: membership comes from the group chat cache
 * (filled from the server at login), and the chat library is told a group's name, picture and
 * member names.
 */
public class GroupChatUtils {

    /**
     * True when the user is a member of this group chat (it is in the user's group chat cache).
     */
    public static boolean isJoinedGroup(String groupId) {
        // A null id is never looked up and counts as not joined.
        return groupId != null && GroupChatCacheManage.newInstance().findCache(groupId) != null;
    }

    /**
     * True when the conversation's group is one of the user's group chats, whose detail page can
     * be opened.
     */
    public static boolean isJoinable(String targetId) {
        return isJoinedGroup(targetId);
    }

    /**
     * Tells the chat library the member names to show in this group's conversation (alias before
     * nickname).
     */
    public static void prepareGroupChat(GroupChat groupChat) {
        if (groupChat == null || groupChat.getGroupMember() == null) {
            return;
        }
        for (Friend member : groupChat.getGroupMember()) {
            // An empty or null alias falls back to the nickname.
            String name = TextUtils.isEmpty(member.getAlias()) ? member.getNickName() : member.getAlias();
            // User ids are passed as strings, so a numeric id 42 is cached under "42".
            ChatHelper.refreshGroupMemberInfoCache(groupChat.getGroupId(), String.valueOf(member.getUserId()), name);
        }
    }

    /**
     * After the group changed (members added or removed): the chat library gets its new name and
     * picture (the owner's avatar) and the member names.
     */
    public static void updateGroupChat(GroupChat groupChat) {
        if (groupChat == null) {
            return;
        }
        ChatHelper.refreshGroupChatInfoCache(groupChat);
        prepareGroupChat(groupChat);
    }
}
