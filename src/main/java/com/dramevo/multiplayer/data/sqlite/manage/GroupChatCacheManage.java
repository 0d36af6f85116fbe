/*
 * Caches group chats in the "mc-group-chat-cache-db" file, converting between the app's GroupChat
 * objects and GroupChatCache rows. The single instance comes from newInstance, whose constructor
 * opens the file and keeps only the GroupChatCache DAO. If that setup throws, the DAO stays null,
 * and each public method either checks it or catches the failure. Rows are keyed by the number
 * after the first "-" in the group id, and members and tags pass through the row as JSON strings
 * that cacheToGroupChat parses back.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.GroupChatCache;
import com.dramevo.multiplayer.data.sqlite.GroupChatCacheDao;
import com.dramevo.multiplayer.models.Friend;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupChatCacheManage {
    private Context mContext;
    private GroupChatCacheDao mGroupChatCacheDao;
    /**
     * Created lazily, under the class lock, in newInstance from the application context.
     */
    public static GroupChatCacheManage mMe = null;

    synchronized
    public static GroupChatCacheManage newInstance() {
        if (mMe == null) {
            mMe = new GroupChatCacheManage(App.getAppContext());
        }

        return mMe;
    }

    private GroupChatCacheManage(Context context) {
        mContext = context;

        try {
            DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(context, "mc-group-chat-cache-db",
                    null);

            SQLiteDatabase db = mHelper.getWritableDatabase();

            DaoMaster mDaoMaster = new DaoMaster(db);

            DaoSession mDaoSession = mDaoMaster.newSession();

            mGroupChatCacheDao = mDaoSession.getGroupChatCacheDao();
        } catch (Exception e) {
            mMe = null;
            MobclickAgent.reportError(mContext, "GroupChatCacheManage SQLiteDatabase : " + e);
        }
    }

    /**
     * Derives the key from the group id: "g-1024" gives 1024, while an id with nothing after "-"
     * or a non-numeric part falls back to the owner id. insertOrReplace overwrites any row with
     * the same key, so adding a group again updates it in place.
     */
    public void addGroupChatCacheItem(GroupChat item) {
        if (mGroupChatCacheDao != null) {
            GroupChatCache cache = new GroupChatCache();

            try {
                cache.setId(Long.valueOf(item.getGroupId().split("-")[1]));
            } catch (Exception e) {
                cache.setId(item.getGroupOwnerId());
            }
            cache.setGroupId(item.getGroupId());
            cache.setGroupName(item.getGroupName());
            cache.setNotDisturb(item.isNotDisturb());
            cache.setSearchable(item.isSearchable());
            cache.setGroupOwnerId(item.getGroupOwnerId());
            cache.setMaxNum(item.getMaxNum());
            // Stored as JSON text; cacheToGroupChat turns these back into lists.
            cache.setGroupMember(new Gson().toJson(item.getGroupMember()));
            cache.setTags(new Gson().toJson(item.getTags()));

            mGroupChatCacheDao.insertOrReplace(cache);
        }
    }

    /**
     * Orders by owner id, highest first; with no DAO it returns an empty list.
     */
    public List<GroupChat> showGroupChatList() {
        List<GroupChatCache> list;

        if (mGroupChatCacheDao != null) {
            list = mGroupChatCacheDao.queryBuilder()
                    .orderDesc(GroupChatCacheDao.Properties.GroupOwnerId)
                    .list();
        } else {
            list = new ArrayList<>();
        }

        return cacheToGroupChatList(list);
    }

    private List<GroupChat> cacheToGroupChatList(List<GroupChatCache> cacheList) {
        List<GroupChat> groupChatList;

        if (cacheList == null) {
            groupChatList = new ArrayList<>();
        } else {
            groupChatList = new ArrayList<>();

            for (GroupChatCache cache : cacheList) {
                groupChatList.add(cacheToGroupChat(cache));
            }
        }

        return groupChatList;
    }

    /**
     * Rebuilds a GroupChat from a row and marks it non-default, unlike getDefaultGroupChat. Member
     * or tag JSON that is missing or unparseable becomes an empty list, so the name loop below
     * never sees null.
     */
    private GroupChat cacheToGroupChat(GroupChatCache cache) {
        GroupChat groupChat = new GroupChat();

        groupChat.setGroupId(cache.getGroupId());
        groupChat.setGroupName(cache.getGroupName());
        groupChat.setNotDisturb(cache.getNotDisturb());
        groupChat.setMaxNum(cache.getMaxNum());
        groupChat.setSearchable(cache.getSearchable());
        groupChat.setGroupOwnerId(cache.getGroupOwnerId());
        groupChat.setDefault(false);

        List<Friend> friendList;

        try {
            java.lang.reflect.Type type = new TypeToken<List<Friend>>() {
            }.getType();
            friendList = new Gson().fromJson(cache.getGroupMember(), type);

            if (friendList == null) {
                friendList = new ArrayList<>();
            }
        } catch (Exception e) {
            friendList = new ArrayList<>();
        }


        groupChat.setGroupMember(friendList);

        List<String> tags;

        try {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            tags = new Gson().fromJson(cache.getTags(), type);

            if (tags == null) {
                tags = new ArrayList<>();
            }
        } catch (Exception e) {
            tags = new ArrayList<>();
        }

        groupChat.setTags(tags);

        // A blank name is replaced by the members' nicknames joined with commas: members "A" and
        // "B" build ",A,B", and replaceFirst strips the leading comma to give "A,B". With no
        // members the name is empty.
        if (cache.getGroupName() == null || cache.getGroupName().isEmpty()) {
            StringBuilder sb = new StringBuilder();

            for (Friend friend : groupChat.getGroupMember()) {
                sb.append(",").append(friend.getNickName());
            }

            groupChat.setGroupName(sb.toString().replaceFirst(",", ""));
        }

        return groupChat;
    }

    public long getCount() {
        long result = 0;

        if (mGroupChatCacheDao != null) {
            result = mGroupChatCacheDao.count();
        }

        return result;
    }

    /**
     * Looks up by rowid using the number after "-". A null id, or one without a numeric second
     * part, is caught and gives null.
     */
    public GroupChatCache findCache(String groupId) {
        GroupChatCache groupChatCache = null;

        try {
            String[] id = groupId.split("-");

            if (mGroupChatCacheDao != null) {
                groupChatCache = mGroupChatCacheDao.loadByRowId(Long.valueOf(id[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupChatCache;
    }

    /**
     * Parses the key the same way as addGroupChatCacheItem; an id that does not parse is caught,
     * and nothing is deleted.
     */
    public void deleteItem(String groupId) {
        try {
            String[] id = groupId.split("-");

            if (mGroupChatCacheDao != null) {
                mGroupChatCacheDao.deleteByKey(Long.valueOf(id[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. A missing row, a null DAO or an id that does not parse all yield
     * getDefaultGroupChat, whose default flag lets callers tell that placeholder from a cached
     * group.
     */
    public GroupChat findItem(String groupId) {
        GroupChat groupChat;

        try {
            String[] id = groupId.split("-");

            GroupChatCache groupChatCache;
            if (mGroupChatCacheDao != null) {
                groupChatCache = mGroupChatCacheDao.load(Long.valueOf(id[1]));

                if (groupChatCache != null) {
                    groupChat = cacheToGroupChat(groupChatCache);
                } else {
                    groupChat = getDefaultGroupChat(groupId);
                }
            } else {
                groupChat = getDefaultGroupChat(groupId);
            }
        } catch (Exception e) {
            groupChat = getDefaultGroupChat(groupId);
        }

        return groupChat;
    }

    /**
     * Builds a placeholder from AccountCenter: the signed-in account is owner and only member, the
     * member cap is 15, there are no tags, and the account nickname is the name.
     */
    private GroupChat getDefaultGroupChat(String groupId) {
        GroupChat groupChat = new GroupChat();

        List<Friend> friendList = new ArrayList<Friend>();

        Friend friend = new Friend();
        friend.setUserId(AccountCenter.NewInstance().getUserId());
        friend.setPicUrl(AccountCenter.NewInstance().getPicUrl());
        friend.setLevel(AccountCenter.NewInstance().getLv());
        friendList.add(friend);

        groupChat.setGroupMember(friendList);
        groupChat.setTags(new ArrayList<String>());
        groupChat.setNotDisturb(false);
        groupChat.setSearchable(false);
        groupChat.setMaxNum(15);
        groupChat.setGroupName(AccountCenter.NewInstance().getNickName());
        groupChat.setGroupOwnerId(AccountCenter.NewInstance().getUserId());
        groupChat.setGroupId(groupId);
        groupChat.setDefault(true);

        return groupChat;
    }

    public void removeAll() {
        try {
            if (mGroupChatCacheDao != null) {
                // Raw SQL, so this table name must stay in step with the one GroupChatCacheDao
                // creates. It removes rows whose _id is 0 or more.
                mGroupChatCacheDao.getDatabase().execSQL("DELETE FROM GROUP_CHAT_CACHE WHERE _id >= 0");
            }
        } catch (Exception e) {
            Log.e("removeMsgDb", e.toString());
        }
    }

    public void clearDB() {
        try {
            if (mGroupChatCacheDao.getDatabase() != null) {
                // VACUUM rebuilds the file to return space freed by deletes such as removeAll; a
                // failure is reported as an analytics event, not thrown.
                mGroupChatCacheDao.getDatabase().execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "GroupChatCache SQLiteDatabase VACUUM");
        }
    }
}
