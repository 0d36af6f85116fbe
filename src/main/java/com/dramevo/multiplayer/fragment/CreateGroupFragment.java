/*
 * Lets the user tick friends and creates a group chat from them. initData reads the optional fixed
 * member, binds the adapter with the shared selection list and starts the friend loader.
 * onLoadFinished lists the friend cache, and onRightButtonClick builds and checks the member ids
 * and calls the create API. onGroupCreated caches the new group, announces it, opens its
 * conversation and closes this screen with a result code.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.adapter.CreateGroupFriendAdapter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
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
 * Picks friends for a new group chat (TPL from the Friend tab's "more" menu, the group list and a
 * private conversation). The title bar's right button creates the group with the ticked friends;
 * when opened from a private chat ("create.group.with.user.id"), that friend is always in it and
 * shown ticked. On success the group is cached, the group list is told, its conversation opens, and
 * the result code makes the private conversation close.
 */
public class CreateGroupFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>> {
    /**
     * Argument key for a user id that must be in the new group; if it is absent or 0, no member is
     * fixed.
     */
    public static final String WITH_USER_ID = "create.group.with.user.id";
    private static final int FRIEND_LOADER_ID = 1232;

    private ListView listView;
    private PageLoadingView loadingView;
    private List<Friend> friends;
    /**
     * The same list instance the adapter gets; onRightButtonClick reads a copy of it when
     * submitting.
     */
    private List<Long> selectedUserIds;
    private CreateGroupFriendAdapter adapter;
    private long withUserId;
    /**
     * True while the create request runs; a tap in the meantime does nothing.
     */
    private boolean creating = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getLong defaults to 0, so without the key no member is fixed.
            withUserId = getArguments().getLong(WITH_USER_ID, 0);
        }
        friends = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        adapter = new CreateGroupFriendAdapter(mContext, friends, withUserId, selectedUserIds);
        listView.setAdapter(adapter);
        loadingView.start();
        getLoaderManager().initLoader(FRIEND_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        // The first load syncs the whole friend list into the cache; the screen then lists the
        // cache.
        return new LoadFriend(mContext, false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        if (!isAdded()) {
            return;
        }
        friends.clear();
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
        if (creating) {
            return;
        }
        // Copied so that adding the fixed member doesn't change the list the adapter holds.
        List<Long> userIds = new ArrayList<>(selectedUserIds);
        // The contains check keeps the fixed member from being sent twice when it is already in
        // the selection.
        if (withUserId != 0 && !userIds.contains(withUserId)) {
            userIds.add(withUserId);
        }
        // Example: from a private chat with user 42 and nothing ticked, the ids are [42]. That
        // passes this check but fails the two-member check below; ticking one more friend gives
        // two ids and the request goes out.
        if (userIds.size() == 0) {
            GeneralUtils.showToastResId(mContext, R.string.no_select_friend);
            return;
        }
        // A group holds the creator and at least two friends.
        if (userIds.size() < 2) {
            GeneralUtils.showToastResId(mContext, R.string.create_is_three_people_less);
            return;
        }
        // The flag and the disabled button are both reset in each callback, so any outcome unlocks
        // the screen.
        creating = true;
        view.setEnabled(false);
        WebApiClient.createGroupChat(mContext, userIds, new ApiCallback<HttpResponse<GroupChat>>() {
            @Override
            public void onSuccess(HttpResponse<GroupChat> response) {
                creating = false;
                view.setEnabled(true);
                // Success needs code 1 and a group in the data; otherwise the network error shows
                // and the screen stays open.
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    onGroupCreated(response.getData());
                } else {
                    GeneralUtils.showToastResId(mContext, R.string.networkErr);
                }
            }

            @Override
            public void onError(String errorMsg) {
                creating = false;
                view.setEnabled(true);
                GeneralUtils.showToastResId(mContext, R.string.networkErr);
            }
        });
        MobclickAgent.onEvent(mContext, "CreateGroupFragment", "createGroup");
    }

    private void onGroupCreated(GroupChat groupChat) {
        // Stores the group in the local cache and in the chat helper's group info before it is
        // broadcast or opened.
        GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
        ChatHelper.refreshGroupChatInfoCache(groupChat);
        // Broadcast carrying the group under "group.chat" for receivers of the add-group action.
        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.add.group.chat")
                .putExtra("group.chat", groupChat));
        ChatHelper.startGroupConversation(mContext, groupChat.getGroupId(), groupChat.getGroupName());
        if (getActivity() != null) {
            // The result code is set before finish so that the activity that opened this one
            // receives it.
            getActivity().setResult(ConversationActivity.mResultCode);
        }
        finish();
    }
}
