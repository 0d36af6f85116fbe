/*
 * Shows a group chat's members with checkboxes and lets the group owner remove the checked ones.
 * initData reads the GroupChat from the arguments unless one is already held, builds a fresh
 * selection list and adapter, and shows the delete bar only to the owner. Deleting first asks for
 * confirmation in a dialog with an optional blacklist checkbox, then sends a kick request; on
 * success it prunes the cached group, stores it and reruns initData. The right title button opens
 * AddGroupMemberFragment with request code 1, and a result code of 1 brings back an updated
 * GroupChat that is applied the same way.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.GroupMemberAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.GroupChatUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeleteGroupMemberFragment extends TemplateFragment implements
        View.OnClickListener {
    /**
     * The group being edited; taken from the "group.chat" argument on the first initData, then
     * replaced after a successful kick or an add result.
     */
    private GroupChat groupChat;

    /**
     * Read from groupChat in initData, so it always reflects the group object last loaded there.
     */
    private List<Friend> groupMembers;

    /**
     * Handed to the adapter together with the delete button, and read by deleteSelectedMembers as
     * the current selection; initData replaces it with a new empty list each time it runs.
     */
    private List<Long> selectedUserIds;

    private GroupMemberAdapter memberAdapter;

    private Button deleteButton;

    private ListView memberListView;

    @Override
    protected void createView(Bundle savedInstanceState) {

        this.setContentView(R.layout.fragment_delete_group_member);

        deleteButton = (Button) getViewById(R.id.btnDeleteMember);
        memberListView = (ListView) getViewById(R.id.lvGroupMemberList);

        deleteButton.setOnClickListener(this);
        // Starts disabled; the button itself is passed to the adapter in initData.
        deleteButton.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are read only while groupChat is null, so the later initData(null) calls keep
        // the updated group instead of going back to the one first passed in.
        if (groupChat == null) {
            groupChat = (GroupChat) getArguments()
                    .getSerializable("group.chat");
        }

        groupMembers = groupChat.getGroupMember();

        selectedUserIds = new ArrayList<Long>();

        // A new adapter is built on every initData, so any checked boxes are cleared after a
        // refresh.
        memberAdapter = new GroupMemberAdapter(mContext, groupChat,
                selectedUserIds, deleteButton,
                R.layout.list_item_friend_with_check_box);
        memberListView.setAdapter(memberAdapter);

        // The signed-in user id is compared with the owner id; members who are not the owner still
        // see the list, but the llDeleteMember bar is hidden.
        getViewById(R.id.llDeleteMember).setVisibility(
                (AccountCenter.NewInstance().getUserId() == groupChat
                        .getGroupOwnerId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables the button as soon as one member reports isChecked and stops looking; if none do, it
     * disables it.
     */
    private void refreshDeleteButton() {
        for (int i = 0; i < groupMembers.size(); i++) {
            if (groupMembers.get(i).isChecked()) {
                deleteButton.setEnabled(true);
                return;
            }
        }
        deleteButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDeleteMember:
                deleteSelectedMembers();
                break;
        }
    }

    private void deleteSelectedMembers(){
        // Nothing happens without arguments or without any selected id.
        if (getArguments() == null || selectedUserIds.size() == 0) {
            return;
        }

        // 删除后剩余的成员少于2个时提示
        if (groupMembers.size() - selectedUserIds.size() < 2) {
            GeneralUtils.showToastResId(mContext, R.string.create_is_three_people_less);
            return;
        }

        // Captured as final so the dialog and API callbacks use this id even if groupChat is
        // replaced later.
        final String groupId = groupChat.getGroupId();

        // The checkbox is labelled with add_to_black_list, and the confirm listener receives that
        // checkbox as its view.
        AppDialog.showCheckBoxDialog(mContext,
                mContext.getString(R.string.dialog_prompt),
                mContext.getString(R.string.delete_group_member_hint),
                mContext.getString(R.string.add_to_black_list), null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Refers to the same list as selectedUserIds; the blacklist callback uses
                        // it to drop those users from the friend cache.
                        final List<Long> blacklistIds = selectedUserIds;
                        // onError is empty, so a failed kick leaves the list and the cache as they
                        // were.
                        WebApiClient.kickGroupChatMember(
                                mContext,
                                selectedUserIds,
                                groupId,
                                new ApiCallback() {
                                    @Override
                                    public void onError(String errMsg) {
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        HttpResult result = (HttpResult) data;
                                        // Only result code 1 counts as success; any other code is
                                        // ignored.
                                        if (result.getCode() == 1) {
                                            GroupChatCacheManage manager = GroupChatCacheManage
                                                    .newInstance();
                                            GroupChat newGroupChat = manager
                                                    .findItem(groupId);
                                            List<Friend> newMembers = newGroupChat
                                                    .getGroupMember();
                                            // Entries are removed while walking forward, so i--
                                            // makes the next pass look again at the slot that just
                                            // shifted. For example, with [a, b, c] and a, b
                                            // selected: a is removed at 0, b moves to 0, and i--
                                            // lets it be checked and removed too.
                                            for (int i = 0; i < newMembers
                                                    .size(); i++) {
                                                if (selectedUserIds
                                                        .contains(newMembers.get(
                                                                i).getUserId())) {
                                                    newMembers.remove(i);
                                                    i--;
                                                }
                                            }
                                            manager.addGroupChatCacheItem(newGroupChat);

                                            groupChat = newGroupChat;
                                            GroupChatUtils
                                                    .updateGroupChat(groupChat);

                                            // Reloads from the updated group, which also resets
                                            // the selection and the adapter.
                                            initData(null);
                                        }
                                    }
                                });

                        // The blacklist request is sent right after the kick request, without
                        // waiting for its result, and only when the box is ticked.
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            WebApiClient.addBlackList(mContext,
                                    selectedUserIds, new ApiCallback() {
                                        @Override
                                        public void onError(String errMsg) {
                                        }

                                        @Override
                                        public void onSuccess(Object data) {
                                            HttpResult result = (HttpResult) data;
                                            if (result.getCode() == 1) {
                                                FriendCacheManager
                                                        .getInstance()
                                                        .deleteFriends(
                                                                blacklistIds);
                                                // Sent only after the friend cache has been pruned,
                                                // using this action string.
                                                mContext.sendBroadcast(new Intent(
                                                        "com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange"));
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);

        if (groupChat != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("group.chat.id",
                    groupChat.getGroupId());
            // The member list is cast to Serializable, so the list held here must be a
            // serializable type for the bundle to accept it.
            bundle.putSerializable("group.member.list",
                    (Serializable) groupMembers);

            bundle.putSerializable("group.chat.max.num", groupChat.getMaxNum());
            // Request code 1 matches the check in onActivityResult.
            TemplateUtils.startTemplateForResult((Activity) mContext, AddGroupMemberFragment.class, mContext.getString(R.string.add_group_member), R.drawable.btn_yes_selector, bundle, 1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 1; the updated group arrives in the
        // "group.chat" extra.
        if (requestCode == 1
                && resultCode == 1) {
            groupChat = (GroupChat) data.getSerializableExtra("group.chat");
            GroupChatUtils
                    .updateGroupChat(groupChat);
            // groupChat is non-null here, so initData keeps this returned group rather than
            // rereading the arguments.
            initData(null);
        }
    }
}
