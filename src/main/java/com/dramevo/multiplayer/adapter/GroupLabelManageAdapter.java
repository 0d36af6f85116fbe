/*
 * Shows a group chat's tag labels in a multi-type list and lets the group owner add or delete them
 * through the web API. Rows are bound either as a label, whose delete icon a long-press reveals
 * for the owner, or as an add item; getItemCount reserves one extra position for the add item only
 * when the current user owns the group. Adding runs from the dialog through validation to addLabel
 * and the server. A successful add or delete updates the adapter data, writes it back into the
 * GroupChat, refreshes the cache entry, notifies the optional UiChangeListener and broadcasts the
 * updated GroupChat.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class GroupLabelManageAdapter extends MultiTypeAdapter<String> {
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_ADD = 1;

    private GroupChat groupChat;
    private UiChangeListener uiChangeListener;
    /**
     * A second label list supplied by the caller, separate from the adapter data; deleteLabel
     * removes deleted labels from it as well, while addLabel only appends to the adapter's own
     * data.
     */
    private List<String> labels;

    public GroupLabelManageAdapter(Context context, GroupChat groupChat, List<String> data, List<String> labels, @android.support.annotation.NonNull MultiItemTypeSupport<String> support) {
        super(context, data, support);
        this.labels = labels;
        this.groupChat = groupChat;
    }

    public void setIUiChangeListener(UiChangeListener uiChangeListener) {
        this.uiChangeListener = uiChangeListener;
    }

    @Override
    public void convert(ViewHolder holder, final String item) {
        TextView tvLabel = holder.getView(R.id.cbLabel);
        // Dispatches on the view type of the bound position; the label view is looked up before
        // the switch for either case.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case ITEM_TYPE_DEFAULT:
                final ImageView ivDelete = holder.getView(R.id.ivDelete);
                // Rebinding always hides the delete icon again, so a recycled row never keeps an
                // icon revealed on a different label.
                ivDelete.setVisibility(View.GONE);
                tvLabel.setText(item);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label captured at bind time is the one sent for deletion.
                        deleteLabel(item);
                    }
                });
                // only the group owner may reveal the delete button
                if (groupChat.getGroupOwnerId() == AccountCenter.NewInstance().getUserId()) {
                    // Returning true consumes the long-press so it is not also handled as a click.
                    tvLabel.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ivDelete.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });
                }
                break;
            case ITEM_TYPE_ADD:
                RelativeLayout rlAddLabel = holder.getView(R.id.rlAddLabel);
                rlAddLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Four or more existing labels block the dialog: with 3 labels the dialog
                        // opens and a fourth can be added, with 4 only the limit toast is shown.
                        if (mData.size() > 3) {
                            showToast(R.string.dialog_create_tribal_select_max_4_label);
                        } else {
                            showAddLabelDialog();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // the owner gets an extra "add label" item
        if (groupChat.getGroupOwnerId() == AccountCenter.NewInstance().getUserId()) {
            // For example 3 labels give 4 positions for the owner and 3 for anyone else.
            return mData.size() + 1;
        }
        return mData.size();
    }

    private void showAddLabelDialog() {
        final AppDialog appDialog = new AppDialog(mContext, R.layout.dialog_app_title_edit_text_text_yes_no);
        View view = appDialog.getContentView();
        final EditText etText = (EditText) view.findViewById(R.id.etMsg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.please_input_group_item);
        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appDialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every plain space is removed, not just the ends, so " my tag " becomes "mytag";
                // tabs and other whitespace are kept.
                String label = etText.getText().toString().replaceAll(" ", "");
                if (label.length() > 0) {
                    // The duplicate check runs on the space-stripped text against the GroupChat's
                    // current tags.
                    if (groupChat.getTags().contains(label)) {
                        showToast(R.string.group_chat_label_double);
                    } else {
                        if (GeneralUtils.hasSurrogatePairs(label)) {
                            showToast(R.string.input_label_illegal);
                        } else {
                            // The dialog closes only on this path; every rejected input leaves it
                            // open with the text for correction. It closes before the server
                            // replies, so a failure shows only as a toast.
                            addLabel(label);
                            appDialog.dismiss();
                        }
                    }
                } else {
                    // Input made only of spaces, such as "   ", is empty after stripping and lands
                    // here.
                    showToast(R.string.dialog_create_tribal_input_length_0);
                }
            }
        });
        appDialog.show();
    }

    private void addLabel(final String label) {
        WebApiClient.addGroupTag(mContext, label, groupChat.getGroupId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAddLabelResult((HttpResult) result);
            }

            public void handleAddLabelResult(HttpResult result) {
                // Only code 1 changes anything; any other code leaves the list as it is and shows
                // no toast.
                if (result.getCode() == 1) {
                    // The new label is appended at the end, index mData.size().
                    addData(label, mData.size());
                    if (uiChangeListener != null) {
                        uiChangeListener.onUiChange();
                    }
                    // The GroupChat's tags are set from the adapter data after the insert, then
                    // the GroupChat is stored through the cache manager.
                    groupChat.setTags(mData);
                    GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                    showToast(R.string.group_chat_add_label_success);
                    // Sends the updated GroupChat under the "group.chat.name" extra so receivers
                    // of this action can refresh their copy of the group.
                    Intent changeGroupInfoIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat");
                    changeGroupInfoIntent.putExtra("group.chat.name", groupChat);
                    mContext.sendBroadcast(changeGroupInfoIntent);
                }
            }

            @Override
            public void onError(String error) {
                showToast(R.string.group_chat_add_label_fail);
            }
        });
    }

    private void deleteLabel(final String label) {
        WebApiClient.deleteGroupTag(mContext, label, groupChat.getGroupId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDeleteLabelResult((HttpResult) result);
            }

            public void handleDeleteLabelResult(HttpResult result) {
                // Runs on any successful callback without reading the result code, removing the
                // label from both the adapter data and the caller's labels list before syncing the
                // GroupChat and cache.
                removeData(label);
                if (labels.contains(label)) {
                    labels.remove(label);
                }
                groupChat.setTags(mData);
                GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
                if (uiChangeListener != null) {
                    uiChangeListener.onUiChange();
                }
                showToast(R.string.group_chat_delete_label_success);
                Intent changeGroupInfoIntent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat");
                changeGroupInfoIntent.putExtra("group.chat.name", groupChat);
                mContext.sendBroadcast(changeGroupInfoIntent);
            }

            @Override
            public void onError(String error) {
                // Nothing local changes on error, so the label stays listed.
                showToast(R.string.group_chat_delete_label_fail);
            }
        });
    }
}
