/*
 * Refreshes the group chat cache from WebApiClient.getGroupChatList and returns the cached list.
 * When the server returns a list, the cache is cleared and refilled, and each member's display
 * name is pushed to ChatHelper. The group info cache is refreshed afterwards in every case, then
 * the list is read back from GroupChatCacheManage and posted to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.logic.ChatHelper;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadGroupChatTask extends AsyncTask<Void, Void, List<GroupChat>> {

    private DataPoster<List<GroupChat>> mIMoreDataListener;

    public LoadGroupChatTask(DataPoster<List<GroupChat>> iMoreDataListener) {
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<GroupChat> doInBackground(Void... params) {
        List<GroupChat> groupList = WebApiClient.getGroupChatList();
        // A null reply leaves the existing cache untouched, so the previously stored groups are
        // still returned.
        if (groupList != null) {
            GroupChatCacheManage.newInstance().removeAll();
            for (GroupChat item : groupList) {
                GroupChatCacheManage.newInstance().addGroupChatCacheItem(item);
                if (item.getGroupMember() != null) {
                    for (Friend friend : item.getGroupMember()) {
                        // The alias is used as the member's display name unless it is empty, in
                        // which case the nickname is used.
                        ChatHelper.refreshGroupMemberInfoCache(item.getGroupId(), String.valueOf(friend.getUserId()), TextUtils.isEmpty(friend.getAlias()) ? friend.getNickName() : friend.getAlias());
                    }
                }
            }
        }
        // This runs even when the fetch returned null.
        ChatHelper.refreshAllGroupInfoCache();

        return GroupChatCacheManage.newInstance().showGroupChatList();
    }

    @Override
    protected void onPostExecute(List<GroupChat> data) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }
}
