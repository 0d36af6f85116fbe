/*
 * Binds the in-game floating list of players, one row per UserData, and handles the row actions:
 * kicking and blacklisting when the local user hosts, otherwise following, plus sending friend
 * requests. The constructor fixes the local user id, the guest state and the Controller that
 * answers host questions, and convert reads all three on each bind. Click handlers run
 * RelationManageTask or WebApiClient calls and, on success, change the row's UserData and call
 * notifyDataSetChanged so convert redraws the row. floatGetUserRelation is the refresh path: it
 * drops duplicate users, fetches follow and friend flags for non-visitors, and stops the
 * RefreshLayout indicator.
 */
package com.dramevo.minecraft.pmfloat.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FloatPlayersAdapter extends BaseAdapter<UserData> {

    /**
     * Chosen once in the constructor from Controller.mControllerType and read by convert for the
     * host id, the host name and whether the local user hosts.
     */
    protected Controller controller;



    private DataPoster<Integer> listener;
    /**
     * The single shared adapter handed out by newInstance and getMe; it is replaced only when
     * newInstance gets a different context.
     */
    private static FloatPlayersAdapter instance;

    /**
     * Compared against each row's user id to find the local player's own row, which gets a
     * "myself" label and no action buttons.
     */
    private long myUserId = 0l;
    /**
     * True for a guest who isn't logged in; such a user gets toasts instead of follow or friend
     * requests, and floatGetUserRelation skips the relation request.
     */
    private boolean isGuest = false;

    public FloatPlayersAdapter(Context context, List<UserData> datas, DataPoster<Integer> postListener, @LayoutRes int layoutResId) {
        super(context, datas, layoutResId);
        isGuest = LocalDataCache.getInstance().isNotLoggedInGuest();
        listener = postListener;
        // The guest flag read above picks where the id comes from: VisitorCenter for guests,
        // AccountCenter for everyone else.
        myUserId = isGuest ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller =CloudController.getMe();
                break;
        }
    }

    /**
     * The first caller's data and listener stay fixed for the game (its context); a new game gets
     * a new adapter.
     */
    public static FloatPlayersAdapter newInstance(Context context, List<UserData> datas, DataPoster<Integer> postListener, @LayoutRes int layoutResId) {
        if (instance == null || instance.mContext != context) {
            instance = new FloatPlayersAdapter(context, datas, postListener, layoutResId);
        }
        return instance;
    }

    /**
     * Returns null until newInstance has run once.
     */
    public static FloatPlayersAdapter getMe() {
        return instance;
    }

    /**
     * Runs for fresh and recycled rows alike, so the branches below reset the text, visibility and
     * listeners that a previous row may have left on these views.
     */
    @Override
    public void convert(final ViewHolder holder, final UserData data) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        final Button btnAddFriend = (Button) holder.getView(R.id.btnAddFriend);
        final Button btnOther = (Button) holder.getView(R.id.btnOther);
        LinearLayout llBtn = (LinearLayout) holder.getView(R.id.llBtn);

        // The host check comes first, so the host's row shows the Owner label with
        // controller.getHostName() even when the host is the local user; rows with getVisitor() !=
        // 0 get the visitor label, and the local player's own row gets the myself label.
        if (data.getUserId() == controller.getHostId()) {
            tvName.setText(String.format(mContext.getString(R.string.Owner), controller.getHostName()));
        } else if (data.getUserId() != myUserId) {
            if (data.getVisitor() == 0) {
                tvName.setText(data.getNickName());
            } else {
                tvName.setText(String.format(mContext.getString(R.string.visitor), data.getNickName()));
            }
        } else {
            tvName.setText(String.format(mContext.getString(R.string.myself), data.getNickName()));
        }

        // Buttons are hidden on the local user's own row. On other rows they show when the local
        // user hosts or the row is not a visitor, so a non-host sees no buttons on a visitor's
        // row.
        if (data.getUserId() != myUserId) {
            if (controller.isHost() || data.getVisitor() == 0) {
                llBtn.setVisibility(View.VISIBLE);
            } else {
                llBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            llBtn.setVisibility(View.INVISIBLE);
        }

        // A host gets a kick button in btnOther; everyone else gets a follow button in the same
        // view.
        if (controller.isHost()) {
            btnOther.setVisibility(View.VISIBLE);
            btnOther.setText(mContext.getString(R.string.kickOut));
            btnOther.setBackgroundResource(R.drawable.btn_kick_out_selector);
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Ignores a click that arrives after the list was emptied or shrank below
                        // this row's position, so no dialog opens for a row that is gone.
                        if (mData.isEmpty() || holder.getAdapterPosition() >= mData.size()) {
                            return;
                        }
                        showKickDialog(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Views are recycled, so a row that once showed followed may still be disabled here.
            // This branch re-enables it.
            if (!data.isFollower()) {
                btnOther.setEnabled(true);
                btnOther.setText(mContext.getString(R.string.addFocus));
                btnOther.setBackgroundResource(R.drawable.btn_float_add_friend_selector);
                btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isGuest) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.guestNoFollowFriend));
                        } else {
                            // Disabled while the request runs so a second tap can't send it twice;
                            // the callback re-enables it whatever the answer.
                            btnOther.setEnabled(false);
                            new RelationManageTask(mContext, 2, data.getUserId(), new DataPoster<String>() {
                                @Override
                                public void postData(String s) {
                                    btnOther.setEnabled(true);
                                    // Only the string "OK" counts as success. The row is marked
                                    // followed and notifyDataSetChanged redraws it, taking the
                                    // else branch below, which disables the button and shows the
                                    // followed label.
                                    if ("OK".equals(s)) {
                                        data.setIsFollower(true);
                                        MobclickAgent.onEvent(mContext,"focus","floatUserLise");
                                        notifyDataSetChanged();
                                    }
                                }
                            }).executeOnExecutor(App.executorService);
                        }
                    }
                });
            } else {
                btnOther.setEnabled(false);
                btnOther.setText(mContext.getString(R.string.focused));
            }
        }


        // The friend button shows for anyone not already a friend, except that a host sees it only
        // on non-visitor rows. GONE, unlike INVISIBLE, also frees the button's space in the row.
        if (!data.isFriend() && (!controller.isHost() || data.getVisitor() == 0)) {
            btnAddFriend.setVisibility(View.VISIBLE);
            btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isGuest) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.guestNoAddFriend));
                    } else {
                        btnAddFriend.setEnabled(false);
                        new RelationManageTask(mContext, 0, data.getUserId(), new DataPoster<String>() {
                            @Override
                            public void postData(String s) {
                                // On "OK" the button stays disabled so the same request can't be
                                // sent again from this row; any other answer re-enables it for a
                                // retry.
                                if ("OK".equals(s)) {
                                    btnAddFriend.setEnabled(false);
                                    MobclickAgent.onEvent(mContext,"sendFriendRequest","floatUserLise");
                                } else {
                                    btnAddFriend.setEnabled(true);
                                }
                            }
                        }).executeOnExecutor(App.executorService);
                    }
                }
            });
        } else {
            btnAddFriend.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the latest kick dialog so its button listeners can dismiss it; each showKickDialog
     * call replaces it.
     */
    Dialog dialog;

    /**
     * Builds and shows a confirmation dialog for removing this row's player, with a checkbox that
     * turns the kick into a blacklist.
     */
    private void showKickDialog(final UserData data) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.dialog_float_kick_player, null);
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvMsg = (TextView) layout.findViewById(R.id.tvMsg);
        final CheckBox cbAddBlacklist = (CheckBox) layout.findViewById(R.id.cbAddBlacklist);
        // The nickname is put in by replacing the literal word "player" in the dialog_kick string,
        // so that word has to appear in the resource text.
        String tempStr = mContext.getString(R.string.dialog_kick).replace("player",data.getNickName());

        tvMsg.setText(tempStr);
        dialog.findViewById(R.id.btnQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box checked, Client.Black is sent with the row's rId and the server
                // blacklist is requested by user id; unchecked, only Client.Kick is sent. The
                // dialog closes at once either way, without waiting for the web call.
                if (cbAddBlacklist.isChecked()) {
                    Client.Black(data.getrId());
                    WebApiClient.addBlacklist(mContext, data.getUserId(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            addToBlacklist((HttpResult)obj);

                        }

                        private void addToBlacklist(HttpResult result){
                            // Only result code 1 is stored locally: a Black record copies the
                            // row's visitor flag, id, nickname, picture and level and is saved
                            // through BlacklistManage. Any other code shows the failure toast.
                            if (result.getCode() != 1) {
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
                                return;
                            }
                            BlacklistManage blacklistManage=BlacklistManage.getInstance();
                            Black black=new Black();
                            black.setIsVisitor(data.getVisitor());
                            black.setSex(2);
                            black.setId(data.getUserId());
                            black.setNickName(data.getNickName());
                            black.setPicUrl(data.getPicUrl());
                            black.setLevel(data.getLevel());
                            black.setUserId(data.getUserId());
                            blacklistManage.addBlackItem(black);

                            GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistSuccessful));

                        }

                        @Override
                        public void onError(String msg) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
                        }
                    });
                } else {
                    Client.Kick(data.getrId());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void floatGetUserRelation(final RefreshLayout layout) {
        // With no rows, or for a guest, no request is made: the list is redrawn and the refresh
        // indicator stopped.
        if(mData.size()==0||isGuest) {
            notifyDataSetChanged();
            layout.setRefreshing(false);
            return;
        }
        List<Long> userIds = new ArrayList<>();
        List<Long> Ids = new ArrayList<>();
        List<UserData> Users = new ArrayList<>();
        // Keeps the first row for each user id, so a player listed twice shows once; only
        // non-visitor ids (getVisitor() == 0) go into the server request.
        for (UserData data : mData) {
            if (!userIds.contains(data.getUserId())) {
                userIds.add(data.getUserId());
                Users.add(data);
                if (data.getVisitor() == 0) {
                    Ids.add(data.getUserId());
                }
            }
        }
        // Replaces the adapter's data with the deduplicated rows before the request, so
        // updateRelations matches each relation against one row per id.
        clearAndAddData(Users);

        // Joins the ids with commas and then drops the trailing comma: ids 12 and 40 give "12,40".
        // With no ids the builder stays empty, nothing is deleted, and the indicator is stopped in
        // the else branch.
        StringBuilder userIDsJson = new StringBuilder();
        for (long userId : Ids) {
            userIDsJson.append(userId);
            userIDsJson.append(",");
        }
        if (Ids.size() > 0) {
            userIDsJson.deleteCharAt(userIDsJson.lastIndexOf(","));
        } else {
            layout.setRefreshing(false);
        }
        WebApiClient.getFloatUserRelations(mContext, userIDsJson.toString(), new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                updateRelations((List<Relation>)obj);
            }

            private void updateRelations(List<Relation> list){
                // Each returned relation sets the follow and friend flags on the first row with
                // the same user id; one match is enough because the rows were deduplicated above.
                // After one redraw the refresh stops.
                for (Relation relation : list) {
                    for (UserData data1 : mData) {
                        if (data1.getUserId() == relation.getUserId()) {
                            data1.setIsFollower(relation.isFollow());
                            data1.setIsFriend(relation.isFriend());
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                // On failure the flags keep their old values; only the refresh indicator is
                // stopped.
                layout.setRefreshing(false);
            }
        });
    }

}
