/*
 * Lets the user tick friends to add to an existing group chat and submits them. initData reads the
 * group id, current members and member cap from the arguments, hands both lists to the adapter and
 * starts the friend loader. onLoadFinished fills the list from the friend cache.
 * onRightButtonClick validates the pick and calls the join API; on success, onMembersAdded merges
 * the new members into the cached group, returns it to the caller and closes.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.AddGroupMemberAdapter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import app.logic.ChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds friends to a group chat (TPL for result from DeleteGroupMemberFragment, which passes
 * "group.chat.id", "group.member.list" and "group.chat.max.num"). Members already in the group are
 * shown ticked and cannot be picked. The right button sends the join request; on success the
 * cached group gets the new members and the activity returns result 1 with it as "group.chat".
 */
public class AddGroupMemberFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>> {
    private static final int FRIEND_LOADER_ID = 1233;

    private ListView listView;
    private PageLoadingView loadingView;
    private List<Friend> friends;
    /**
     * Current members from the arguments. The adapter gets this same list, and its size counts
     * toward the cap.
     */
    private List<Friend> groupMembers;
    private AddGroupMemberAdapter adapter;
    private String groupId;
    /**
     * Member cap from the arguments. 0, which is also the value when the key is absent, turns the
     * cap check off.
     */
    private int maxNum;
    /**
     * True while a join request is in flight, so a second tap is ignored until a callback resets
     * it.
     */
    private boolean adding = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupMembers = new ArrayList<>();
        if (getArguments() != null) {
            groupId = (String) getArguments().getSerializable("group.chat.id");
            List<Friend> members = (List<Friend>) getArguments().getSerializable("group.member.list");
            if (members != null) {
                groupMembers.addAll(members);
            }
            maxNum = getArguments().getInt("group.chat.max.num");
        }
        friends = new ArrayList<>();
        adapter = new AddGroupMemberAdapter(mContext, friends, groupMembers);
        listView.setAdapter(adapter);
        loadingView.start();
        getLoaderManager().initLoader(FRIEND_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(mContext, false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // The load can finish after the fragment is detached, and touching views or calling
        // getString then would fail, so it stops here.
        if (!isAdded()) {
            return;
        }
        friends.clear();
        // Lists the friend cache rather than the loader's data argument, so the screen shows
        // whatever the load left in the cache.
        friends.addAll(FriendCacheManager.getInstance().getAllFriends());
        adapter.setFriends(friends);
        if (friends.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.no_friends);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    @Override
    public void onRightButtonClick(final View view) {
        if (adding || groupId == null) {
            return;
        }
        // Copied so the callback adds exactly the friends that were sent, even if ticks change
        // while the request runs.
        final List<Friend> selectedFriends = new ArrayList<>(adapter.getSelectedFriends());
        if (selectedFriends.size() == 0) {
            GeneralUtils.showToastResId(mContext, R.string.no_select_friend);
            return;
        }
        // Example: cap 10, 8 members and 3 picked gives 11 > 10, so the toast shows 10 and nothing
        // is sent; with 2 picked, the total of 10 is allowed.
        if (maxNum > 0 && groupMembers.size() + selectedFriends.size() > maxNum) {
            GeneralUtils.showToast(mContext, String.format(getString(R.string.group_member_over_max), maxNum));
            return;
        }
        List<Long> userIds = new ArrayList<>();
        for (Friend friend : selectedFriends) {
            userIds.add(friend.getUserId());
        }
        // The flag and the button are set here and both reset in each callback, so every outcome
        // unlocks the screen.
        adding = true;
        view.setEnabled(false);
        WebApiClient.joinGroupChat(mContext, userIds, groupId, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                adding = false;
                view.setEnabled(true);
                // Only code 1 counts as success. Any other code or a null result shows the network
                // error and keeps the screen open.
                if (result != null && result.getCode() == 1) {
                    onMembersAdded(selectedFriends);
                } else {
                    GeneralUtils.showToastResId(mContext, R.string.networkErr);
                }
            }

            @Override
            public void onError(String errorMsg) {
                adding = false;
                view.setEnabled(true);
                GeneralUtils.showToastResId(mContext, R.string.networkErr);
            }
        });
        MobclickAgent.onEvent(mContext, "AddGroupMemberFragment", "addMember");
    }

    private void onMembersAdded(List<Friend> newMembers) {
        // Updates the locally cached group in place. If the group isn't cached, no result is set,
        // but the screen still closes.
        GroupChatCacheManage manager = GroupChatCacheManage.newInstance();
        GroupChat groupChat = manager.findItem(groupId);
        if (groupChat != null) {
            List<Friend> members = groupChat.getGroupMember();
            if (members == null) {
                members = new ArrayList<>();
                groupChat.setGroupMember(members);
            }
            members.addAll(newMembers);
            // Writes the group, with its longer member list, back to the cache.
            manager.addGroupChatCacheItem(groupChat);
            for (Friend friend : newMembers) {
                // Records each new member's nickname for this group in the chat helper's cache.
                ChatHelper.refreshGroupMemberInfoCache(groupId, String.valueOf(friend.getUserId()), friend.getNickName());
            }
            if (getActivity() != null) {
                // Result code 1 carries the updated group back to the screen that started this
                // one.
                getActivity().setResult(1, new Intent().putExtra("group.chat", groupChat));
            }
        }
        finish();
    }
}
