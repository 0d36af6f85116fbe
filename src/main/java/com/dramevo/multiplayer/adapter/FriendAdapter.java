/*
 * Binds a list of Friend rows into three kinds of views, chosen by the type-support object: an
 * add-friend entry, a friend row and a group-chat entry. convert switches on the view type of the
 * holder's current adapter position and wires the click handlers for each row. Long-pressing a
 * friend row opens a menu that leads to remark editing, deletion or blacklisting. Each of those
 * flows confirms or collects input in an AppDialog, calls WebApiClient, and updates local caches,
 * this adapter and other screens (through broadcasts) only when the result code is 1. The adapter
 * holds the same list object it was given, so a blacklist removal here also changes the caller's
 * list.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.fragment.GroupChatListFragment;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import app.logic.ChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */

public class FriendAdapter extends MultiTypeAdapter<Friend> {

    /**
     * View-type codes that convert switches on; the type-support object must return these same
     * values for rows to be bound.
     */
    public static final int TYPE_ADD_FRIEND = 0;            // 添加好友
    public static final int TYPE_GAME = 2;                  // 好友游戏
    public static final int TYPE_GROUP_CHAT = 4;            // 群聊

    /**
     * Same list object passed to the constructor; item count, item lookup and the blacklist
     * removal all go through it.
     */
    private List<Friend> friends;

    public FriendAdapter(Context context, List<Friend> items, @android.support.annotation.NonNull MultiItemTypeSupport<Friend> multiItemTypeSupport) {
        super(context, items, multiItemTypeSupport);
        friends = items;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is asked about with a null item, so the type support
        // has to accept null there.
        return position == friends.size() ? mMultiItemTypeSupport.getItemViewType(position, null) :
                mMultiItemTypeSupport.getItemViewType(position, friends.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == friends.size()) {
            convert(holder, null);
        }
        else {
            // The item is looked up by the holder's adapter position, which is the same position
            // convert reads to pick the layout.
            convert(holder, friends.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public void convert(final ViewHolder holder, final Friend friend) {
        // The type is recomputed from the holder's current position, so the branch taken matches
        // getItemViewType for that position.
        switch (getItemViewType(holder.getAdapterPosition())) {
            case TYPE_ADD_FRIEND:
                LinearLayout llAddFriend = (LinearLayout)holder.getView(R.id.llAddFriend);
                final ImageView ivPoint = (ImageView)holder.getView(R.id.ivPoint);
                // The red-dot flag is keyed by the signed-in user id, so a flag stored for one
                // account does not show under another; a missing key reads as false.
                if (LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false)) {
                    ivPoint.setVisibility(View.VISIBLE);
                }
                else {
                    ivPoint.setVisibility(View.GONE);
                }
                llAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "FriendFragment", "addNewFriend");
                        // Clicking clears the per-user flag and hides the dot immediately, before
                        // the next screen opens, so later rebinds also keep it hidden.
                        LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                        ivPoint.setVisibility(View.GONE);
                        SpringboardLauncher.startSpringboardByNickName(mContext, 8, mContext.getString(R.string.newFriend));
                    }
                });
                // The row itself has no click action here; only llAddFriend responds.
                holder.itemView.setOnClickListener(null);
                break;

            case TYPE_GAME:
                TextView tvId = (TextView)holder.getView(R.id.tvId);
                TextView tvName = (TextView)holder.getView(R.id.tvName);
                TextView tvName2 = (TextView)holder.getView(R.id.tvName2);
                ImageView ivRock = (ImageView)holder.getView(R.id.ivRock);
                RoundImageView ivIcon = (RoundImageView)holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg = (RoundImageView)holder.getView(R.id.ivIconBg);
                ImageView ivVip = (ImageView)holder.getView(R.id.ivVip);
                ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
                View vVipBg = holder.getView(R.id.vVipBg);
                View vHonorBg = holder.getView(R.id.vHonorBg);
                LinearLayout llTop = (LinearLayout)holder.getView(R.id.llTop);
                LinearLayout llCenter = (LinearLayout)holder.getView(R.id.llCenter);
                ImageView ivManager = (ImageView)holder.getView(R.id.ivManager);
                View vOnline = holder.getView(R.id.vOnline);
                Button btnOther = (Button)holder.getView(R.id.btnOther);

                // tvName2 is blanked on every bind, so text left on a recycled row never shows.
                tvName2.setText("");
                tvId.setText(String.format("[" + mContext.getString(R.string.charm_value) + "] %s", friend.getCharm(), friend.getDetails()));

                btnOther.setFocusable(true);

                // A friend with a Game is shown as playing it: the row shows the game name and a
                // join button instead of the friend's own name.
                final Game game = friend.getGame();
                if (game != null) {
                    btnOther.setEnabled(true);
                    btnOther.setVisibility(View.VISIBLE);

                    // ivRock is shown only when the game's pri value is nonzero, e.g. pri 0 hides
                    // it and pri 1 shows it.
                    if (game.getPri() == 0) {
                        ivRock.setVisibility(View.GONE);
                    }
                    else {
                        ivRock.setVisibility(View.VISIBLE);
                    }
                    // In-game friends get the same avatar and VIP styling (flag 1) as friends with
                    // status 1 in the branch below.
                    UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, 1,  true, true, String.valueOf(friend.getUserId()));
                    UserIconHelper.setVipInfo(mContext,
                            1,
                            tvName,
                            ivVip,
                            vVipBg,
                            friend.getVip(),
                            friend.isSpecial(),
                            friend.getCupId(),
                            ivHonor,
                            vHonorBg);

                    tvName.setText(game.getGameName());
                    btnOther.setClickable(true);
                    btnOther.setText(mContext.getString(R.string.joinTheGame));
                    btnOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins using the area, version, id, pri and max-user values of the
                            // Game captured when this row was bound.
                            EnterGameUtils.newInstance(mContext).enterGame(game.getAreaId(), game.getVersion(), game.getGameId(), game.getPri(), game.getMaxUser());
                            MobclickAgent.onEvent(mContext, "joinGame", "FriendFragment");
                        }
                    });

                    // vOnline is hidden for in-game friends, as it is for status 1.
                    vOnline.setVisibility(View.GONE);
                }
                else {
                    btnOther.setVisibility(View.GONE);
                    // A non-null alias takes priority over the nickname; only null falls back to
                    // getNickName.
                    if (friend.getAlias() != null) {
                        tvName.setText(friend.getAlias());
                    }
                    else {
                        tvName.setText(friend.getNickName());
                    }
                    ivRock.setVisibility(View.GONE);

                    // Status 1 passes flag 1 to the avatar and VIP helpers and hides vOnline; any
                    // other status, e.g. 0 or 2, passes 0 and shows vOnline.
                    int status = friend.getStatus();
                    if (status == 1) {
                        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, 1, true, true, String.valueOf(friend.getUserId()));
                        UserIconHelper.setVipInfo(mContext,
                                1,
                                tvName,
                                ivVip,
                                vVipBg,
                                friend.getVip(),
                                friend.isSpecial(),
                                friend.getCupId(),
                                ivHonor,
                                vHonorBg);

                        vOnline.setVisibility(View.GONE);
                    }
                    else {
                        UserIconHelper.loadAvatar(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg, 0, true, true, String.valueOf(friend.getUserId()));
                        UserIconHelper.setVipInfo(mContext,
                                0,
                                tvName,
                                ivVip,
                                vVipBg,
                                friend.getVip(),
                                friend.isSpecial(),
                                friend.getCupId(),
                                ivHonor,
                                vHonorBg);
                        vOnline.setVisibility(View.VISIBLE);
                    }
                }

                // Only getIsManager equal to exactly 1 shows the manager badge; any other value
                // hides it.
                ivManager.setVisibility(friend.getIsManager() == 1 ? View.VISIBLE : View.GONE);

                // Row clicks go to the listener set on the base adapter, tagged TYPE_GAME with
                // this friend; if none is set, the click does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMultiTypeClickListener != null) {
                            mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_GAME, friend);
                        }
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        showMoreDialog(friend);
                        return true;
                    }
                });

                llTop.setEnabled(true);
                llCenter.setEnabled(true);
                break;

            case TYPE_GROUP_CHAT:
                holder.getView(R.id.llGroupChatList).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the group chat list fragment in the template host, using the
                        // group_chat string as its title.
                        TemplateUtils.startTemplate(mContext, GroupChatListFragment.class, mContext.getString(R.string.group_chat));
                    }
                });
                break;
        }
    }

    /**
     * 好友更多编辑对话框
     * @param friend
     */
    private void showMoreDialog(final Friend friend) {
        // Each action button dismisses this menu before starting its own flow, so only one dialog
        // is on screen at a time; Cancel only dismisses.
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_friend_more_edit_layout);
        View rootView = dialog.getContentView();
        Button btnNote = (Button) rootView.findViewById(R.id.btnNote);
        Button btnDeleteFriend = (Button) rootView.findViewById(R.id.btnDeleteFriend);
        Button btnBlacklist = (Button) rootView.findViewById(R.id.btnBlacklist);
        Button btnCancel = (Button) rootView.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showRemarkDialog(friend);
            }
        });

        btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteFriend(friend);
            }
        });

        btnBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addToBlacklist(friend);
            }
        });
        dialog.show();
    }

    /**
     * 显示添加备注对话框
     * @param friend
     */
    private void showRemarkDialog(final Friend friend) {
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_text_yes_no);
        ((TextView)dialog.getContentView().findViewById(R.id.tvTitle)).setText(R.string.add_remarks);
        ((TextView)dialog.getContentView().findViewById(R.id.tvExplain)).setText(R.string.add_remarks_hint);

        // Tapping outside closes the dialog without saving anything.
        dialog.getDialog().setCanceledOnTouchOutside(true);

        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when Sure is pressed, not when the dialog is built.
                final EditText editText = (EditText)dialog.getContentView().findViewById(R.id.etMsg);

                // An empty remark just closes the dialog and sends no request.
                if (editText.getText().length() == 0) {
                    dialog.dismiss();
                    return;
                }

                // A remark longer than 12 characters keeps the dialog open and shows the hint as a
                // toast; e.g. 13 characters is rejected and 12 is sent.
                if (editText.getText().length() > 12) {
                    GeneralUtils.showToastResId(mContext, R.string.add_remarks_hint);
                    return;
                }

                // The remark is sent as typed; the local Friend changes only after the server
                // answers.
                WebApiClient.changeFriendAlias(mContext, friend.getUserId(), editText.getText().toString(), new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // On code 1 the alias is set on this Friend, written to the friend cache,
                        // the list is redrawn, other screens are notified and the chat helper's
                        // cached info is refreshed. Any other code leaves the dialog open and
                        // nothing changed.
                        if (result.getCode() == 1) {
                            friend.setAlias(editText.getText().toString());
                            FriendCacheManager.getInstance().updateFriend(friend);
                            dialog.dismiss();
                            notifyDataSetChanged();
                            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));
                            ChatHelper.refreshFriendInfoCache(friend);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });

        dialog.getContentView().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 删除好友
     * @param friend
     */
    private void deleteFriend(final Friend friend) {
        // The delete API takes a list of ids; here the list holds only this friend.
        final List<Long> userIds = new ArrayList<>();
        userIds.add(friend.getUserId());

        // Nothing is sent until the user confirms in the yes/no dialog.
        AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.deleteFriendMsg), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.deleteFriends(mContext, userIds, new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // On code 1 the friend is removed from the shared friend cache and two
                        // broadcasts go out. This method does not edit friends or call
                        // notifyDataSetChanged itself.
                        if (result.getCode() == 1) {
                            FriendCacheManager.getInstance().removeFriend(friend.getUserId());
                            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));

                            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.add.to.black.list"));
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                userIds.clear();
            }
        });
    }

    /**
     * 添加到黑名单
     * @param friend
     */
    private void addToBlacklist(final Friend friend) {
        // After confirmation, the user is added to the blacklist on the server. On a reply with
        // result code 1, the local blacklist and this list are updated.
        AppDialog.showYesNoWithListeners(mContext,
                mContext.getString(R.string.add_to_black_list_text), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.addBlacklist(mContext, friend.getUserId(), new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Any code other than 1 shows the failure toast and changes nothing
                        // locally; onError shows the same toast.
                        if (result.getCode() != 1) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
                            return;
                        }
                        //更新本地缓存
                        BlacklistManage blackM = BlacklistManage.getInstance();
                        // The blacklist entry is built from the friend's fields, with the user id
                        // used as both id and userId and a fixed sex value of 2.
                        Black blackItem = new Black();
                        blackItem.setSex(2);
                        blackItem.setId(friend.getUserId());
                        blackItem.setNickName(friend.getNickName());
                        blackItem.setPicUrl(friend.getPicUrl());
                        blackItem.setLevel(friend.getLv());
                        blackItem.setUserId(friend.getUserId());
                        blackM.addBlackItem(blackItem);
                        // List.remove matches the bound Friend through equals, and the whole list
                        // is then redrawn.
                        friends.remove(friend);
                        notifyDataSetChanged();
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.add.to.black.list"));

                        // The blacklisted user's id is saved under one fixed key and replaces any
                        // value stored there before.
                        LocalDataCache.getInstance().saveDefaultString("deleteBlackListMan", String.valueOf(friend.getUserId()));
                    }

                    @Override
                    public void onError(String error) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
                    }
                });
            }
        });
    }
}
