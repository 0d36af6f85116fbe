/*
 * Lists history entries in two layouts: an online room that shows game details and joins the game
 * when tapped, and an offline entry that shows a user's icon, VIP style, id and nickname. The
 * private methods form a relationship menu for one entry. showFriendDialog opens buttons that
 * dismiss it and then call toggleFollow, sendFriendRequest (directly or through
 * showFriendRequestDialog) or toggleBlacklist. Each of these sends a request through WebApiClient
 * or a RelationManageTask. On success it flips the matching flag on the HistoryInto item and calls
 * notifyDataSetChanged so the labels show the new state, recording analytics events with
 * MobclickAgent along the way.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.NetStatusProgress;
import com.dramevo.multiplayer.view.PlayerNumberProgress;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HistoryAdapter extends MultiTypeAdapter<HistoryInto> {
    public static final int ONLINE_ROOM = 1;
    public static final int OFFLINE_ROOM = 2;

    public HistoryAdapter(Context context, List<HistoryInto> data, @android.support.annotation.NonNull MultiItemTypeSupport<HistoryInto> support) {
        super(context, data, support);
    }

    @Override
    public void convert(ViewHolder holder, final HistoryInto item) {
        switch (holder.getItemViewType()) {
            case ONLINE_ROOM:
                RoundImageView ivIcon = holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
                ImageView ivHonor = holder.getView(R.id.ivHonor);
                ImageView ivVip = holder.getView(R.id.ivVip);
                ImageView ivRock = holder.getView(R.id.ivRock);
                TextView tvName = holder.getView(R.id.tvName);
                TextView tvUserId = holder.getView(R.id.tvUserId);
                ImageView ivGameMode = holder.getView(R.id.ivGameMode);
                TextView tvGameMode = holder.getView(R.id.tvGameMode);
                TextView tvVersion = holder.getView(R.id.tvVersion);
                TextView tvMapSize = holder.getView(R.id.tvMapSize);
                NetStatusProgress nspNetStatus = holder.getView(R.id.nspNetStatus);
                TextView tvPlayers = holder.getView(R.id.tvPlayers);
                View vVipBg = holder.getView(R.id.vVipBg);
                View vHonorBg = holder.getView(R.id.vHonorBg);
                PlayerNumberProgress pnpPlayers = holder.getView(R.id.pnpPlayers);
                // Read once at bind time and passed to enterGame when the row is tapped.
                final int isPrivate = item.getIsPrivate();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null version falls back to a built-in default string for entering the
                        // game; tvVersion below still formats the raw value.
                        EnterGameUtils.newInstance(mContext).enterGame(item.getAreaId(), item.getVersion() == null ? "v 0.9.0" : item.getVersion(), item.getGameId(), isPrivate);
                        MobclickAgent.onEvent(mContext, "joinGame", "HistoryFragment");
                    }
                });
                // A non-zero isPrivate shows the lock icon and zero hides it. Both branches set
                // visibility, so a recycled row never keeps the other state.
                if (item.getIsPrivate() != 0) {
                    ivRock.setVisibility(View.VISIBLE);
                } else {
                    ivRock.setVisibility(View.GONE);
                }

                // The icon is loaded from the level and picture URL, with the game user id passed
                // as a string.
                UserIconHelper.loadUserIcon(mContext, item.getLv(), item.getPicUrl(), ivIcon, ivIconBg, 1, String.valueOf(item.getGameUserId()));
                UserIconHelper.setVipStyle(mContext, tvName, ivVip, vVipBg, item.getVip(), 1);
                tvName.setText(item.getGameName());
                tvUserId.setText(String.format(mContext.getString(R.string.userId), item.getGameUserId()));
                ViewHelper.setGameModeIcon(mContext, ivGameMode, item.getGameType());
                tvGameMode.setText(GameType.NewTypeToString(item.getGameType()));
                tvVersion.setText(mContext.getString(R.string.game_version, item.getVersion()));
                tvMapSize.setText(FileUtil.formatFileSize(mContext, item.getSize()));
                nspNetStatus.setDelay(item.getPing());
                // Player count, player progress and honor views are always hidden for this type,
                // whatever the entry holds.
                tvPlayers.setVisibility(View.GONE);
                pnpPlayers.setVisibility(View.GONE);
                ivHonor.setVisibility(View.GONE);
                vHonorBg.setVisibility(View.GONE);
                break;
            case OFFLINE_ROOM:
                TextView tvId = holder.getView(R.id.tvId);
                TextView tvRoomName = holder.getView(R.id.tvName);
                ImageView ivVip5 = holder.getView(R.id.ivVip);
                ImageView ivHonor5 = holder.getView(R.id.ivHonor);
                View vVipBg5 = holder.getView(R.id.vVipBg);
                View vHonorBg5 = holder.getView(R.id.vHonorBg);
                Button btnOther = holder.getView(R.id.btnOther);
                RoundImageView ivIcon5 = holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg5 = holder.getView(R.id.ivIconBg);
                UserIconHelper.loadUserIcon(mContext, item.getLv(), item.getPicUrl(), ivIcon5, ivIconBg5, 1, String.valueOf(item.getGameUserId()));
                UserIconHelper.setVipStyle(mContext, tvRoomName, ivVip5, vVipBg5, item.getVip(), 1);
                // The offline id label shows the game user id, formatted through the roomID
                // string.
                tvId.setText(String.format(mContext.getString(R.string.roomID), item.getGameUserId()));
                item.setVip(item.getVip());
                tvRoomName.setText(item.getNickName());
                // The extra button and the honor views are always hidden for offline entries.
                btnOther.setVisibility(View.GONE);
                ivHonor5.setVisibility(View.GONE);
                vHonorBg5.setVisibility(View.GONE);
                break;
        }
    }

    private void showFriendDialog(final HistoryInto item) {
        final AppDialog appDialog = new AppDialog(mContext, R.layout.dialog_friend_edit_layout);
        View view = appDialog.getContentView();
        final Button btnFocus = (Button) view.findViewById(R.id.btnFocus);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        final Button btnFriend = (Button) view.findViewById(R.id.btnFriend);
        Button btnBlacklist = (Button) view.findViewById(R.id.btnBlacklist);
        // Button labels follow the item's current flags. The friend button is hidden for existing
        // friends, and the follow and blacklist buttons show the action that reverses the current
        // state.
        if (item.getIsFriend()) {
            btnFriend.setVisibility(View.GONE);
        } else {
            btnFriend.setVisibility(View.VISIBLE);
            btnFriend.setText(mContext.getString(R.string.addFriend));
        }
        if (item.getIsFollow()) {
            btnFocus.setText(mContext.getString(R.string.quitFocus));
        } else {
            btnFocus.setText(mContext.getString(R.string.addFocus));
        }

        if (item.getIsBlack()) {
            btnBlacklist.setText(mContext.getString(R.string.removeBlacklist));
        } else {
            btnBlacklist.setText(mContext.getString(R.string.addBlacklist));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
        // Each action dismisses the dialog before its request starts, so the outcome appears only
        // as a list refresh, a toast or a log line.
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                toggleFollow(item);
            }
        });
        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                // A non-friend gets a message prompt first; the friend branch sends at once with
                // an empty message.
                if (item.getIsFriend()) {
                    sendFriendRequest(item, "");
                } else {
                    showFriendRequestDialog(item);
                }
            }
        });
        btnBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                toggleBlacklist(item);
            }
        });
        appDialog.show();
    }

    private void showFriendRequestDialog(final HistoryInto item) {
        final AppDialog appDialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
        View view = appDialog.getContentView();
        final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appDialog.dismiss();
                MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelSendFriendRequest");
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is sent as it is, empty included, and the dialog closes right
                // away without waiting for the reply.
                sendFriendRequest(item, etMsg.getText().toString());
                appDialog.dismiss();
                MobclickAgent.onEvent(mContext, "HistoryFragment", "sureSendFriendRequest");
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "HistoryFragment");
            }
        });
        appDialog.show();
    }

    private void sendFriendRequest(final HistoryInto item, String message) {
        WebApiClient.sendFriendRequest(mContext, item.getGameUserId(), message, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleFriendRequestResult((HttpResult) result);
            }

            // On success the item is marked as a friend locally and the whole list is rebound; the
            // log line only records whether the result was null.
            public void handleFriendRequestResult(HttpResult httpResult) {
                Log.e("HistoryAdapter", httpResult == null ? "null" : "unNull");
                item.setIsFriend(true);
                HistoryAdapter.this.notifyDataSetChanged();
                GeneralUtils.showToast(mContext, mContext.getString(R.string.friend_manage_send_request_success));
            }

            // Errors are only logged: no flag changes, no refresh and no toast.
            @Override
            public void onError(String error) {
                Log.e("HistoryAdapter", error == null ? "null" : "unNull");
            }
        });
    }

    private void toggleFollow(final HistoryInto item) {
        // Followed entries take this branch and are set unfollowed when the task posts; the others
        // are set followed. Both tasks run on App.executorService, and the flag flips for any
        // posted string, null included.
        if (item.getIsFollow()) {
            new RelationManageTask(mContext, 3, item.getGameUserId(), new DataPoster() {
                @Override
                public void postData(Object data) {
                    handlePostResult((String) data);
                }

                public void handlePostResult(String result) {
                    Log.e("HistoryAdapter", result == null ? "null" : result);
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelFollower");
                    MobclickAgent.onEvent(mContext, "quitFocus", "HistoryFragment");
                    item.setIsFollow(false);
                    notifyDataSetChanged();
                }
            }).executeOnExecutor(App.executorService);
        } else {
            new RelationManageTask(mContext, 2, item.getGameUserId(), new DataPoster() {
                @Override
                public void postData(Object data) {
                    handlePostResult((String) data);
                }

                public void handlePostResult(String result) {
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "addFollower");
                    MobclickAgent.onEvent(mContext, "focus", "HistoryFragment");
                    item.setIsFollow(true);
                    notifyDataSetChanged();
                    Log.e("HistoryAdapter", result == null ? "null" : result);
                }
            }).executeOnExecutor(App.executorService);
        }
    }

    private void toggleBlacklist(final HistoryInto item) {
        // isBlack is flipped to the opposite of its value at call time once the matching
        // WebApiClient call succeeds; on error the message is only logged and the flag stays.
        if (item.getIsBlack()) {
            WebApiClient.cancelBlackFriend(mContext, item.getGameUserId(), new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleUnblackResult((HttpResult) result);
                }

                public void handleUnblackResult(HttpResult httpResult) {
                    item.setIsBlack(false);
                    HistoryAdapter.this.notifyDataSetChanged();
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "addBlack");
                }

                @Override
                public void onError(String error) {
                    Log.e("HistoryAdapter", error);
                }
            });
        } else {
            WebApiClient.blackFriend(mContext, item.getGameUserId(), new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleBlackResult((HttpResult) result);
                }

                public void handleBlackResult(HttpResult httpResult) {
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelBlack");
                    item.setIsBlack(true);
                    HistoryAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    Log.e("HistoryAdapter", error);
                }
            });
        }
    }
}
