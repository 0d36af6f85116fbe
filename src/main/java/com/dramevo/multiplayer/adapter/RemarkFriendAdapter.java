/*
 * Lists friends with avatar, VIP info, alias or nickname and charm, plus a modify button that
 * opens a remark dialog. The dialog checks the entry's length locally first, then asks the server
 * to change the alias. A result with code 1 updates, in order, the friend object, the friend
 * cache, this list, other screens through a broadcast, and the chat info cache. Each click builds
 * a new dialog bound to the friend of the row that was clicked.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.ChatHelper;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * 好友列表适配器
 */
public class RemarkFriendAdapter extends BaseItemAdapter {
    /**
     * Adapter for the friend list; each row shows a friend and a button that opens the edit-remark
     * dialog.
     */
    public RemarkFriendAdapter(Context context, List<Friend> friends, int list_item_friend) {
        // The third argument is the row layout id, passed on to the base adapter.
        super(context, friends, list_item_friend);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // The cast assumes the list handed to the constructor holds only Friend objects; any other
        // type throws ClassCastException here.
        bindFriend(holder, (Friend) item);
    }


    /**
     * 绑定好友
     */
    public void bindFriend(ViewHolder holder, final Friend friend) {
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        View vVipBg = holder.getView(R.id.vVipBg);
        TextView nameText = (TextView) holder.getView(R.id.tvName);
        TextView subNameText = (TextView) holder.getView(R.id.tvName2);
        TextView contentText = (TextView) holder.getView(R.id.tvId);
        Button btnOther = (Button) holder.getView(R.id.btnOther);

        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vHonorBg = holder.getView(R.id.vHonorBg);

        // The user id is passed as a string, so the avatar helper receives the decimal form of the
        // id.
        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, true, String.valueOf(friend.getUserId()));


        // Mode 1, the active style, is used for every friend here, whatever their online status.
        UserIconHelper.setVipInfo(mContext, 1, nameText, ivVip, vVipBg, friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);

        // A non-null alias wins even when it is empty, so an empty remark shows a blank name
        // rather than the nickname.
        if (friend.getAlias() != null) {
            nameText.setText(friend.getAlias());
        } else {
            nameText.setText(friend.getNickName());
        }


        // The listener is set again on every bind because row views are reused; each bind points
        // the button at the current friend.
        btnOther.setText(mContext.getString(R.string.tribe_change_info_btn_modify));
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog(friend);
            }
        });
        // The charm value goes into the tvId view, formatted through the charm_value string.
        contentText.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
    }

    /**
     * 显示修改备注的弹框
     */
    private void showRemarkDialog(final Friend friend) {
        // A new dialog is built for each click, from the title, edit-text and yes/no layout.
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_text_yes_no);
        // A tap outside the dialog closes it, just as cancel does.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(mContext.getString(R.string.add_remarks));
        ((TextView) dialog.getContentView().findViewById(R.id.tvExplain)).setText(mContext.getString(R.string.add_remarks_hint));
        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when sure is tapped, so whatever the user typed up to then is
                // checked.
                EditText editText = (EditText) dialog.getContentView().findViewById(R.id.etMsg);
                // An empty entry only closes the dialog and sends no request, so a remark cannot
                // be cleared through this dialog.
                if (editText.getText().length() == 0) {
                    // Closes the dialog just as cancel does.
                    dialog.dismiss();
                } else {
                    // Remarks longer than 12 characters are rejected locally and the dialog stays
                    // open; the hint string doubles as the error toast.
                    if (editText.getText().length() > 12) {
                        // For example, 13 characters only show the toast, while 12 characters go
                        // on to the request; spaces count toward the length because the text is
                        // not trimmed.
                        GeneralUtils.showToastResId(mContext, R.string.add_remarks_hint);
                    } else {
                        // The text is sent exactly as typed, together with the friend's user id.
                        WebApiClient.changeFriendAlias(mContext, friend.getUserId(), editText.getText().toString(), new ApiCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                // onSuccess means the call returned a result, not that the change
                                // was accepted; the result code decides that.
                                handleAliasResult((HttpResult) object);
                            }

                            // On a network error nothing is shown and the dialog stays open, so
                            // the user can retry.
                            @Override
                            public void onError(String errorMsg) {
                                //ignore
                            }

                            public void handleAliasResult(HttpResult httpResult) {
                                // Only result code 1 counts as success; any other code leaves the
                                // alias unchanged and the dialog open.
                                if (httpResult.getCode() == 1) {
                                    // The text is read again from the field at response time, so
                                    // an edit made while the request was pending is what gets
                                    // stored.
                                    friend.setAlias(editText.getText().toString());
                                    // The cache receives the same friend object, which now carries
                                    // the new alias.
                                    FriendCacheManager.getInstance().updateFriend(friend);//修改备注后更新缓存数据
                                    dialog.dismiss();
                                    // Update the in-memory friend and the cache before refreshing,
                                    // so the list and other screens see the new alias.
                                    notifyDataSetChanged();
                                    // The broadcast action tells other screens holding friend
                                    // lists to refresh.
                                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));
                                    //修改备注完成后刷新用户聊天缓存信息
                                    ChatHelper.refreshFriendInfoCache(friend);
                                }
                            }
                        });
                    }
                }
            }
        });
        dialog.getContentView().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the entry without sending a request.
                dialog.dismiss();
            }
        });
        // The dialog is shown only after all its listeners are set.
        dialog.show();
    }
}
