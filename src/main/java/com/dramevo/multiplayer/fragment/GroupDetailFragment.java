/*
 * Shows one group chat's details (name, avatar, member count, the user's own nickname in it,
 * do-not-disturb and searchable switches, and a grid of labels) and lets members rename the group,
 * change their alias, and close or leave it, while non-members get a join button. initData starts
 * LoadGroupDetailTask with the group id from the arguments, and its result comes back through
 * postData, while onResume renders whatever GroupChatCacheManage holds for that id. Both paths end
 * in updateView, which rebuilds every view from the shared groupChat field. Each server change
 * goes through WebApiClient and touches local state, the cache and the UI only when the result
 * code is 1.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GroupLabelManageAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadGroupDetailTask;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.GroupChatUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.GridLabelItemDecoration;
import com.dramevo.multiplayer.view.MyRecyclerView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WrapContentGridLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import app.logic.ChatHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情
 */
public class GroupDetailFragment extends TemplateFragment implements View.OnClickListener, DataPoster<GroupChat>, UiChangeListener {
    /**
     * Rows shown or hidden by membership and ownership in updateView; tapping membersLayout opens
     * member management.
     */
    private LinearLayout membersLayout, visibleLayout, messageNoticeLayout, myNicknameLayout;

    private Button refreshButton;

    /**
     * Both receive the first member's avatar through UserIconHelper.loadAvatar.
     */
    private RoundImageView groupIcon, iconBg;

    /**
     * Switch icons that show the open or close drawable for their flag; each is made unclickable
     * while its request is pending.
     */
    private ImageView messageNoticeIcon, searchableIcon;

    private TextView teamLabelNumText, groupNameText, myNicknameText, membersText;

    /**
     * Its label (close, exit or join) is set in updateView and read back in closeOrExitGroup to
     * pick the confirmation text, so both places must use the same string resource.
     */
    private Button closeOrExitButton;

    // 是否已加入该群
    private boolean isJoinGroup = false;

    /**
     * Taken from groupChat in updateView; the nickname lookup and the alias update both walk this
     * list.
     */
    private List<Friend> groupMembers;

    /**
     * Current group, replaced by the cache lookup in onResume and by the loader result in
     * postData; the click handlers and API callbacks read it.
     */
    private GroupChat groupChat;

    private MyRecyclerView labelRecyclerView;
    /**
     * Label list for the grid and the labels marked selected; both are rebuilt on each updateView
     * and handed to the adapter.
     */
    private List<String> tags;
    private List<String> selectedTags;

    /**
     * Put into its success state by updateView and its failed state by showLoadFailure.
     */
    private PageLoadingView loadingView;

    /**
     * Binds the views and click listeners once; the label grid uses four columns with
     * GridLabelItemDecoration spacing.
     */
    @Override
    protected void createView(Bundle bundle) {
        setContentView(R.layout.fragment_group_detail);
        groupIcon = (RoundImageView) getViewById(R.id.ivGroupIcon);
        iconBg = (RoundImageView) getViewById(R.id.ivIconBg);
        groupNameText = (TextView) getViewById(R.id.tvGroupName);
        messageNoticeIcon = (ImageView) getViewById(R.id.ivGroupMessageNotice);
        searchableIcon = (ImageView) getViewById(R.id.ivGroupSeachable);
        myNicknameText = (TextView) getViewById(R.id.tvGroupMyNickName);
        membersText = (TextView) getViewById(R.id.tvGroupMembers);
        closeOrExitButton = (Button) getViewById(R.id.btnCloseOrExitGroup);
        labelRecyclerView = (MyRecyclerView) getViewById(R.id.rvTeamLabel);
        teamLabelNumText = (TextView) getViewById(R.id.tvTeamLabelNum);
        membersLayout = (LinearLayout) getViewById(R.id.llGroupMembers);
        visibleLayout = (LinearLayout) getViewById(R.id.llVisible);
        messageNoticeLayout = (LinearLayout) getViewById(R.id.llMessageNotice);
        myNicknameLayout = (LinearLayout) getViewById(R.id.llGroupMyNickname);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        // This button's id comes from the imkit resources, and tapping it calls initData again to
        // reload.
        refreshButton = (Button) getViewById(io.rong.imkit.R.id.btnRefresh);
        refreshButton.setOnClickListener(this);

        getViewById(R.id.llGroupName).setOnClickListener(this);
        getViewById(R.id.llGroupMyNickname).setOnClickListener(this);
        membersLayout.setOnClickListener(this);
        closeOrExitButton.setOnClickListener(this);
        messageNoticeIcon.setOnClickListener(this);
        searchableIcon.setOnClickListener(this);

        labelRecyclerView.addItemDecoration(new GridLabelItemDecoration());
        labelRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext, 4, TAG));
    }

    /**
     * Ignores its bundle and reads the fragment arguments, which is why the refresh button can
     * pass null; the loaded group arrives asynchronously in postData.
     */
    @Override
    protected void initData(Bundle bundle) {
        if (getArguments() != null) {
            String groupChatId = getArguments().getString("group.chat.id");
            // A missing flag reads as false, so the screen behaves as for a non-member.
            isJoinGroup = getArguments().getBoolean("is.join.group");
            if (groupChatId != null) {
                new LoadGroupDetailTask(groupChatId, this).executeOnExecutor(App.executorService);
            }
        }
    }

    /**
     * Renders from the cache on every resume; with no cached entry findItem yields null and the
     * failed state shows until postData supplies data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null && getArguments().getString("group.chat.id") != null) {
            groupChat = GroupChatCacheManage.newInstance().findItem(getArguments().getString("group.chat.id"));
            updateView(true);
        } else {
            showLoadFailure(true);
        }
    }

    private void updateView(boolean cache) {
        // Treats a missing group, a missing member list, or a group still flagged default as a
        // failed load; postData clears the default flag before calling here.
        if (groupChat == null || groupChat.getGroupMember() == null || groupChat.isDefault()) {
            showLoadFailure(cache);
            return;
        }

        loadingView.success();

        // A group without a name falls back to the signed-in user's nickname.
        groupNameText.setText(groupChat.getGroupName() == null ? AccountCenter.NewInstance().getNickName() : groupChat.getGroupName());

        groupMembers = groupChat.getGroupMember();
        GroupChatUtils.prepareGroupChat(groupChat);
        if (groupMembers.size() > 0) {
            // The group icon is the first member's avatar; a status of 1 passes 0 as the last
            // argument and any other status passes 1.
            UserIconHelper.loadAvatar(mContext, groupMembers.get(0).getLevel(), groupMembers.get(0).getPicUrl(), groupIcon, iconBg, groupMembers.get(0).getStatus() == 1 ? 0 : 1);
        }
        membersText.setText(mContext.getResources().getString(R.string.manage_group_chat_member_with_num, groupMembers.size()));

        // Title shows current over maximum members, e.g. 5 members with a max of 20 gives "5/20".
        editTemplateTitle(String.format(mContext.getString(R.string.group_chat_info), groupMembers.size() + "/" + groupChat.getMaxNum()));

        myNicknameText.setText(resolveMyNickname());
        messageNoticeIcon.setImageResource(groupChat.isNotDisturb() ? R.drawable.ic_can_add_friend_open : R.drawable.ic_can_add_friend_close);
        searchableIcon.setImageResource(groupChat.isSearchable() ? R.drawable.ic_can_add_friend_open : R.drawable.ic_can_add_friend_close);

        // Members see close if they own the group and exit otherwise; non-members see join on a
        // different button background.
        if (isJoinGroup) {
            if (groupChat.getGroupOwnerId() == AccountCenter.NewInstance().getUserId()) {
                closeOrExitButton.setText(R.string.close_group_chat);
            } else {
                closeOrExitButton.setText(R.string.exit_group_chat);
            }
        } else {
            closeOrExitButton.setText(R.string.tribe_detail_join_group);
            closeOrExitButton.setBackgroundResource(R.drawable.btn_big_button_selector);
        }

        // Notification, own-nickname and member rows are for members only.
        if (isJoinGroup) {
            messageNoticeLayout.setVisibility(View.VISIBLE);
            myNicknameLayout.setVisibility(View.VISIBLE);
            membersLayout.setVisibility(View.VISIBLE);
        } else {
            messageNoticeLayout.setVisibility(View.GONE);
            myNicknameLayout.setVisibility(View.GONE);
            membersLayout.setVisibility(View.GONE);
        }

        // Only the owner sees the visibility row.
        if (groupChat.getGroupOwnerId() == AccountCenter.NewInstance().getUserId()) {
            visibleLayout.setVisibility(View.VISIBLE);
        } else {
            visibleLayout.setVisibility(View.GONE);
        }

        selectedTags = new ArrayList<>();
        if (groupChat.getTags() != null) {
            tags = groupChat.getTags();
        } else {
            tags = new ArrayList<>();
        }

        GroupLabelManageAdapter adapter = new GroupLabelManageAdapter(mContext, groupChat, tags, selectedTags, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 1 ? R.layout.list_new_create_tribe_add_label_item : R.layout.list_new_group_label_item;
            }

            @Override
            public int getItemViewType(int position, String o) {
                // Type 1 is a null item sitting one past the last label, e.g. with 3 labels a null
                // at position 3 uses the add-label layout.
                return o == null && position == tags.size() ? 1 : 0;
            }
        });
        // Every label the group already has is also put in selectedTags, so all existing labels
        // start selected.
        List<String> lableList = groupChat.getTags() == null ? new ArrayList<String>() : groupChat.getTags();

        for (String label : lableList) {
            if (!tags.contains(label)) {
                tags.add(label);
            }
        }
        selectedTags.addAll(lableList);

        // Sets the count before the adapter is attached; registering the listener lets later
        // adapter changes refresh it.
        onUiChange();
        adapter.notifyDataSetChanged();
        adapter.setIUiChangeListener(this);
        labelRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the same failed message whether the cache or the network load failed.
     */
    private void showLoadFailure(boolean cache) {
        loadingView.failed(R.string.refresh_failed);
    }

    /**
     * Returns the user's alias in this group, else their member nickname, else their account
     * nickname when they are not in the member list.
     */
    private String resolveMyNickname() {
        for (Friend f : groupMembers) {
            if (f.getUserId() == AccountCenter.NewInstance().getUserId()) {
                return f.getAlias() == null ? f.getNickName() : f.getAlias();
            }
        }
        return AccountCenter.NewInstance().getNickName();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // Only members react; the owner gets the rename dialog and other members a toast.
            case R.id.llGroupName:
                if (isJoinGroup) {
                    if (groupChat.getGroupOwnerId() == AccountCenter.NewInstance().getUserId()) {
                        showRenameDialog();
                    } else {
                        showToast(R.string.group_detail_only_owner_rename);
                    }
                }
                break;
            // Hands the whole group, serialized, to the member-management screen.
            case R.id.llGroupMembers:
                if (groupChat != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("group.chat", groupChat);
                    TemplateUtils.startTemplate(mContext, DeleteGroupMemberFragment.class, mContext.getString(R.string.manage_group_chat_member), R.drawable.tribe_invite_friend_selector, bundle);
                }
                break;
            case R.id.llGroupMyNickname:
                showNicknameDialog();
                break;
            case R.id.ivGroupMessageNotice:
                toggleNotDisturb();
                break;
            case R.id.ivGroupSeachable:
                toggleSearchable();
                break;
            case R.id.btnCloseOrExitGroup:
                if (isJoinGroup) {
                    closeOrExitGroup();
                } else {
                    AppDialog.showGroupJoin(mContext, groupChat);
                }
                break;
            case io.rong.imkit.R.id.btnRefresh:
                initData(null);
                break;
        }
    }

    /**
     * Disables the icon until the callback runs, then asks the server for the opposite of the
     * current searchable flag.
     */
    private void toggleSearchable() {
        searchableIcon.setClickable(false);
        if (getArguments() != null) {
            String chatId = getArguments().getString("group.chat.id");
            WebApiClient.setGroupSearchable(mContext, !groupChat.isSearchable(), chatId, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((HttpResult) o);
                }

                public void handleResult(HttpResult result) {
                    // Only code 1 flips the local flag, icon and cache; every callback path makes
                    // the icon clickable again.
                    if (result.getCode() == 1) {
                        groupChat.setSearchable(!groupChat.isSearchable());
                        searchableIcon.setImageResource(groupChat.isSearchable() ? R.drawable.ic_can_add_friend_open : R.drawable.ic_can_add_friend_close);
                        GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                    }
                    searchableIcon.setClickable(true);
                }

                @Override
                public void onError(String error) {
                    showToast("Error");
                    searchableIcon.setClickable(true);
                }
            });
        }
    }

    /**
     * Asks for confirmation, then leaves the group on the server; the same call serves both close
     * and exit.
     */
    private void closeOrExitGroup() {
        if (getArguments() != null) {
            // Owner text gets the close warning, any other label the exit warning.
            String msg = closeOrExitButton.getText().toString().equals(mContext.getText(R.string.close_group_chat)) ? mContext.getString(R.string.you_close_this_group_hint) : mContext.getString(R.string.you_exit_this_group_hint);
            AppDialog.showYesNoWithListeners(mContext, msg, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String chatId = getArguments().getString("group.chat.id");
                    WebApiClient.quitGroupChat(mContext, chatId, new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResult((HttpResult) o);
                        }

                        public void handleResult(HttpResult result) {
                            if (result.getCode() == 1) {
                                // On success the cached group is removed and the host activity
                                // returns result 100 and finishes; finish only schedules closing,
                                // so the lines below still run.
                                GroupChatCacheManage.newInstance().deleteItem(chatId);
                                ((Activity) mContext).setResult(100);
                                ((Activity) mContext).finish();

                                // Removes the local group conversation only when the IM client
                                // instance exists.
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, chatId, null);
                                }

                                // Broadcasts the removed id so other screens can drop the group.
                                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.remove.group.chat").putExtra("group.chat.id", chatId));
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Same pattern as toggleSearchable, for the do-not-disturb flag.
     */
    private void toggleNotDisturb() {
        messageNoticeIcon.setClickable(false);
        if (getArguments() != null) {
            final String chatId = getArguments().getString("group.chat.id");
            WebApiClient.disturbGroupChat(mContext, !groupChat.isNotDisturb(), chatId, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResult((HttpResult) o);
                }

                public void handleResult(HttpResult result) {
                    // After a confirmed change the IM notification setting is synced to the new
                    // local flag.
                    if (result.getCode() == 1) {
                        groupChat.setNotDisturb(!groupChat.isNotDisturb());
                        messageNoticeIcon.setImageResource(groupChat.isNotDisturb() ? R.drawable.ic_can_add_friend_open : R.drawable.ic_can_add_friend_close);
                        GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                        // 设置不需通知
                        ChatHelper.setGroupNotification(chatId, groupChat.isNotDisturb());
                    }
                    messageNoticeIcon.setClickable(true);
                }

                @Override
                public void onError(String error) {
                    showToast("Error");
                    messageNoticeIcon.setClickable(true);
                }
            });
        }
    }

    /**
     * Rename dialog for the owner.
     */
    private void showRenameDialog() {
        if (getArguments() != null) {
            final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_text_yes_no);
            dialog.getDialog().setCanceledOnTouchOutside(true);
            ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(R.string.group_chat_name);
            final EditText editText = (EditText) dialog.getContentView().findViewById(R.id.etMsg);
            ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(R.string.add_remarks);
            ((TextView) dialog.getContentView().findViewById(R.id.tvExplain)).setText(R.string.add_remarks_hint);
            // Prefills the current name only if it fits the 12-character limit, otherwise starts
            // empty.
            editText.setText(groupChat.getGroupName() == null || groupChat.getGroupName().length() > 12 ? "" : groupChat.getGroupName());
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
            dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input closes without a request; more than 12 characters shows a toast
                    // and keeps the dialog open, e.g. a 13-character name is refused.
                    if (editText.getText().length() == 0) {
                        dialog.dismiss();
                    } else if (editText.getText().length() > 12) {
                        GeneralUtils.showToastResId(mContext, R.string.add_remarks_hint);
                    } else {
                        // An unchanged name sends nothing.
                        if (!editText.getText().toString().equals(groupNameText.getText().toString())) {
                            final String chatId = getArguments().getString("group.chat.id");
                            WebApiClient.setGroupChatName(mContext, chatId, editText.getText().toString(), new ApiCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((HttpResult) o);
                                }

                                public void handleResult(HttpResult result) {
                                    if (result.getCode() == 1) {
                                        // On success the name is stored in groupChat, the cache,
                                        // the label and the chat info cache.
                                        groupChat.setGroupName(editText.getText().toString());
                                        GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                                        groupNameText.setText(editText.getText().toString());
                                        ChatHelper.refreshGroupChatInfoCache(groupChat);
                                        showToast(R.string.cloudInfoUpdateSuccess);
                                        // The rename broadcast carries the whole group object
                                        // under the name key.
                                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat").putExtra("group.chat.name", groupChat));
                                    }
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                        }
                        // The dialog closes right away without waiting for the server reply.
                        dialog.dismiss();
                    }
                }
            });
            dialog.getContentView().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Dialog for the user's own alias in this group, with the same 12-character rule.
     */
    private void showNicknameDialog() {
        if (getArguments() != null) {
            final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_text_yes_no);
            dialog.getDialog().setCanceledOnTouchOutside(true);
            ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(R.string.group_chat_my_nickname);
            ((TextView) dialog.getContentView().findViewById(R.id.tvExplain)).setText(R.string.add_remarks_hint);
            final EditText editText = (EditText) dialog.getContentView().findViewById(R.id.etMsg);
            // Starts from the displayed nickname that resolveMyNickname produced.
            editText.setText(myNicknameText.getText());
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
            dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText.getText().length() > 12) {
                        GeneralUtils.showToastResId(mContext, R.string.add_remarks_hint);
                    } else if (editText.getText().length() == 0) {
                        dialog.dismiss();
                    } else {
                        if (!editText.getText().toString().equals(myNicknameText.getText().toString())) {
                            final String chatId = getArguments().getString("group.chat.id");
                            WebApiClient.setGroupChatAlias(mContext, editText.getText().toString(), chatId, new ApiCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleResult((HttpResult) o);
                                }

                                public void handleResult(HttpResult result) {
                                    if (result.getCode() == 1) {
                                        // Updates only the first member whose id matches the
                                        // signed-in user.
                                        for (Friend f : groupMembers) {
                                            if (f.getUserId() == AccountCenter.NewInstance().getUserId()) {
                                                f.setAlias(editText.getText().toString());
                                                break;
                                            }
                                        }
                                        groupChat.setGroupMember(groupMembers);
                                        GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                                        myNicknameText.setText(editText.getText().toString());
                                        // Pushes the new alias into the IM member cache, keyed by
                                        // the user id as a string.
                                        ChatHelper.refreshGroupMemberInfoCache(chatId, String.valueOf(AccountCenter.NewInstance().getUserId()), editText.getText().toString());
                                    }
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                        }
                        dialog.dismiss();
                    }
                }
            });
            dialog.getContentView().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Label count comes from the group's own tag list when present, else from the local list, e.g.
     * 2 tags shows 2.
     */
    @Override
    public void onUiChange() {
        teamLabelNumText.setText(mContext.getString(R.string.group_chat_label, groupChat.getTags() != null ? groupChat.getTags().size() : tags.size()));
    }

    /**
     * Loader callback; null means the load failed.
     */
    @Override
    public void postData(GroupChat data) {
        if (data != null) {
            // A member's group is written to the cache, also on a first load that followed an
            // empty cache lookup, so that onResume finds it when the user comes back.
            if (isJoinGroup) {
                GroupChatCacheManage.newInstance().addGroupChatCacheItem(data);
            }

            groupChat = data;
            // Clears the default flag so updateView does not treat this real result as a failure.
            groupChat.setDefault(false);
            // A nameless group is named after its members: nicknames Ann and Bo build ",Ann,Bo",
            // and dropping the first comma gives "Ann,Bo".
            if (data.getGroupName() == null || data.getGroupName().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (Friend f : data.getGroupMember()) {
                    builder.append(",").append(f.getNickName());
                }
                data.setGroupName(builder.toString().replaceFirst(",", ""));
            }
            // Passes false, marking the render as coming from the network load rather than the
            // cache.
            updateView(false);
        } else {
            showLoadFailure(false);
        }
    }
}
