/*
 * Fetches group chats on a background thread, either as a paged search or as the recommended list.
 * It gives a display name to any group that lacks one, then hands the list, possibly null, to the
 * listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadGroupRecommendSearchTask extends AsyncTask<Void, Void, List<GroupChat>> {
    private DataPoster<List<GroupChat>> mIMoreDataListener;
    private boolean mIsSearch;
    private String mContent;
    private int mPageNumber;

    public LoadGroupRecommendSearchTask(DataPoster<List<GroupChat>> iMoreDataListener, boolean isSearch, String content, int pageNumber) {
        mIMoreDataListener = iMoreDataListener;
        mIsSearch = isSearch;
        mContent = content;
        mPageNumber = pageNumber;
    }

    @Override
    protected List<GroupChat> doInBackground(Void... voids) {
        List<GroupChat> groupChatList;
        // The page number and search text are used only on the search path; the recommended list
        // call takes no arguments.
        if (mIsSearch) {
            groupChatList =  WebApiClient.searchGroup(mContent, mPageNumber);
        } else {
            groupChatList = WebApiClient.getGroupRecommendList();
        }

        if (groupChatList != null) {
            for (GroupChat groupChat : groupChatList) {
                // An unnamed group gets its member nicknames joined by commas: members A and B
                // build ",A,B", and dropping the first comma gives "A,B". A group with no member
                // list gets an empty name.
                if (groupChat.getGroupName() == null || groupChat.getGroupName().isEmpty()) {
                    StringBuilder groupName = new StringBuilder();
                    if (groupChat.getGroupMember() != null) {
                        for (Friend friend : groupChat.getGroupMember()) {
                            groupName.append(",").append(friend.getNickName());

                        }
                    }
                    groupChat.setGroupName(groupName.toString().replaceFirst(",", ""));
                }
            }
        }

        return groupChatList;
    }

    @Override
    protected void onPostExecute(List<GroupChat> groupChatList) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(groupChatList);
        }
    }
}
