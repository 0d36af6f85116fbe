/*
 * Binds cached visitor records to list rows and wires each row's actions. convert fills a row from
 * one VisitorCache and chooses between two layouts. The offline layout shows the nickname and user
 * id. The online layout shows the game name, ping, network icon and a join area that enters the
 * game. The private dialog methods work as a chain: showDialog offers follow, friend and blacklist
 * actions, editMsg collects a friend-request message, and friendManage, focusManage and
 * blackManage send the requests. Those three flip the matching flag on the same VisitorCache
 * object, so a later menu reads the updated state.
 */
package com.dramevo.visitor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Holds no row state of its own; each VisitorCache in the list is the model that convert reads and
 * that the relation methods update in place.
 */
public class CacheAdapter extends BaseItemAdapter<VisitorCache> {

    /**
     * The layout given as layoutId must contain every view id that convert looks up, because
     * convert casts and uses each lookup without a null check.
     */
    public CacheAdapter(Context context, List<VisitorCache> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    /**
     * Both branches below set each view's visibility and enabled state explicitly because holders
     * are reused across rows: a row last bound online must lose its ping and room info when it is
     * rebound offline.
     */
    @Override
    public void convert(ViewHolder2 holder, final VisitorCache info) {
        TextView tvId = (TextView) holder.getView(R.id.tvId);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvPing = (TextView) holder.getView(R.id.tvPing);
        TextView tvVersion = (TextView) holder.getView(R.id.tvVersion);
        TextView tvNetType = (TextView) holder.getView(R.id.tvNetType);
        TextView tvMapSize = (TextView) holder.getView(R.id.tvMapSize);
        TextView tvGameMode = (TextView) holder.getView(R.id.tvGameMode);
        final ImageView ivNetType = (ImageView) holder.getView(R.id.ivNetType);
        LinearLayout llJoinGame = (LinearLayout) holder.getView(R.id.llJoinGame);
        Button btnOther = (Button) holder.getView(R.id.btnOther);
        final RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivRock = (ImageView) holder.getView(R.id.ivRock);

        ImageView ivGameType = (ImageView) holder.getView(R.id.ivGameType);

        // The string resources serve as format patterns. The ping text is filled before the online
        // check, so offline rows get text that they then hide.
        tvId.setText(String.format(mContext.getString(R.string.roomID), info.getGameUserId()));
        tvPing.setText(String.format(mContext.getString(R.string.ping), info.getPing()));
        tvVersion.setText(info.getVersion());

        TextView tvSplitLine = (TextView) holder.getView(R.id.tvSplitLine);
        LinearLayout llRoomInfo = (LinearLayout) holder.getView(R.id.llRoomInfo);

        // Map size and game mode are filled for every row, even though llRoomInfo is hidden for
        // offline rows.
        tvMapSize.setText(FileUtil.formatFileSize(mContext, info.getSize()));
        tvGameMode.setText(GameType.TypeToString(info.getGameType()));

        // The ping is widened to long for ViewHelper, which picks the text colour.
        ViewHelper.setPingColor(mContext, tvPing, (long) info.getPing());

        ViewHelper.setGameTypeIcon(mContext, ivGameType, info.getGameType());

        // An isOnline of 0 selects the offline layout. Any other value, including a negative one,
        // takes the online branch, where it is also passed on as the avatar loader's first
        // argument.
        if (info.getIsOnline() == 0) {
            // Disabling the join area keeps a click listener left over from an earlier online bind
            // of this recycled row from running.
            llJoinGame.setEnabled(false);
            tvNetType.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.GONE);
            ivNetType.setVisibility(View.GONE);
            tvPing.setVisibility(View.GONE);
            llRoomInfo.setVisibility(View.GONE);
            tvName.setText(info.getNickName());
            tvNetType.setText(String.format(mContext.getString(R.string.userId), info.getGameUserId()));
            ivRock.setVisibility(View.GONE);
            // Offline rows pass 1 to the avatar loader when status is 0 and pass 0 otherwise; for
            // example, a status of 2 gives 0.
            if (info.getStatus() == 0) {
                ViewHelper.loadAvatarWithFrameUncached(mContext, 1, info.getLv(), ivIcon, ivIconBg, info.getPicUrl());
            } else {
                ViewHelper.loadAvatarWithFrameUncached(mContext, 0, info.getLv(), ivIcon, ivIconBg, info.getPicUrl());
            }
        } else {
            llJoinGame.setEnabled(true);
            llRoomInfo.setVisibility(View.VISIBLE);
            tvSplitLine.setVisibility(View.GONE);
            tvPing.setVisibility(View.VISIBLE);
            tvNetType.setVisibility(View.GONE);
            ViewHelper.setNetworkIcon(mContext, info.getNetType(), ivNetType);
            // Here the raw isOnline value goes to the avatar loader, so a value of 1 and a value
            // of 2 each pass through unchanged.
            ViewHelper.loadAvatarWithFrameUncached(mContext, info.getIsOnline(), info.getLv(), ivIcon, ivIconBg, info.getPicUrl());
            // The lock icon appears for any non-zero isPrivate value.
            if (info.getIsPrivate() != 0) {
                ivRock.setVisibility(View.VISIBLE);
            } else {
                ivRock.setVisibility(View.GONE);
            }
            // isPrivate is read once at bind time and captured. The area id, version and game id,
            // by contrast, are read from info only when the join area is clicked.
            final int finalPri2 = info.getIsPrivate();
            tvName.setText(info.getGameName());
            llJoinGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null version falls back to the literal default string before the game is
                    // entered.
                    EnterGameUtils.newInstance(mContext).enterGame(info.getAreaId(), info.getVersion() == null ? "v 0.9.0" : info.getVersion(), info.getGameId(), finalPri2);
                    MobclickAgent.onEvent(mContext, "joinGame", "HistoryFragment");
                }
            });
        }
        // This button only shows a prompt with the logedInAddFriend text; it does not open the
        // relation menu.
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框提示
                AppDialog.showLogoutPrompt(mContext, mContext.getText(R.string.logedInAddFriend).toString());
            }
        });
        // Removes any icon click listener left from a previous bind of this recycled row.
        ivIcon.setOnClickListener(null);

    }

    //选择窗口
    private void showDialog(final VisitorCache info) {
        // Builds the relation menu from the flags currently on info. The friend button is hidden
        // when isFriend is already true. The follow and blacklist buttons are labelled with the
        // opposite of their current state. Each action button dismisses the dialog before it
        // starts its request.
        final AppDialog customDialog = new AppDialog(mContext, R.layout.dialog_friend_edit_layout);
        View view = customDialog.getContentView();
        Button btnFocus = (Button) view.findViewById(R.id.btnFocus);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnFriend = (Button) view.findViewById(R.id.btnFriend);
        Button btnBlacklist = (Button) view.findViewById(R.id.btnBlacklist);
        if (info.getIsFriend()) {
            btnFriend.setVisibility(View.GONE);
        } else {
            btnFriend.setVisibility(View.VISIBLE);
            btnFriend.setText(mContext.getString(R.string.addFriend));
        }
        if (info.getIsFollow()) {
            btnFocus.setText(mContext.getString(R.string.quitFocus));
        } else {
            btnFocus.setText(mContext.getString(R.string.addFocus));
        }

        if (info.getIsBlack()) {
            btnBlacklist.setText(mContext.getString(R.string.removeBlacklist));
        } else {
            btnBlacklist.setText(mContext.getString(R.string.addBlacklist));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                focusManage(info);
            }
        });

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When info is already a friend, the request is sent with an empty message;
                // otherwise the user types a message first in editMsg.
                customDialog.dismiss();
                if (info.getIsFriend()) {
                    friendManage(info, "");
                } else {
                    editMsg(info);
                }
            }
        });

        btnBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                blackManage(info);
            }
        });

        customDialog.show();
    }

    //编辑好友请求留言
    private void editMsg(final VisitorCache info) {
        // Sure sends the typed text and then dismisses the dialog. Cancel only dismisses it and
        // records an analytics event.
        final AppDialog customDialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
        View view = customDialog.getContentView();
        final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelSendFriendRequest");
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etMsg is read at click time, so the message sent is whatever the field holds
                // when Sure is pressed, including an empty string.
                friendManage(info, etMsg.getText().toString());
                customDialog.dismiss();
                MobclickAgent.onEvent(mContext, "HistoryFragment", "sureSendFriendRequest");
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "HistoryFragment");
            }
        });
        customDialog.show();
    }

    //添加好友管理
    private void friendManage(final VisitorCache info, String msg) {
        // On success the local isFriend flag is set to true, so the next relation menu hides the
        // add-friend button. On error nothing changes, and the log records only whether the error
        // text was null.
        WebApiClient.sendFriendRequest(mContext, info.getGameUserId(), msg, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult res) {
                Log.e("HistoryAdapter", res == null ? "null" : "unNull");
                info.setIsFriend(true);
                GeneralUtils.showToast(mContext, mContext.getString(R.string.friend_manage_send_request_success));
            }

            @Override
            public void onError(String err) {
                Log.e("HistoryAdapter", err == null ? "null" : "unNull");
            }
        });
    }

    //关注逻辑处理
    private void focusManage(final VisitorCache info) {
        // Branches on the cached follow flag. It passes 3 to RelationManageTask when already
        // following and 2 otherwise, and postData sets isFollow to the new state. The task runs on
        // App.executorService.
        if (info.getIsFollow()) {
            new RelationManageTask(mContext, 3, info.getGameUserId(), new DataPoster<String>() {
                @Override
                public void postData(String content) {
                    Log.e("HistoryAdapter", content);
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelFollower");
                    MobclickAgent.onEvent(mContext, "quitFocus", "HistoryFragment");
                    info.setIsFollow(false);
                }
            }).executeOnExecutor(App.executorService);
        } else {
            new RelationManageTask(mContext, 2, info.getGameUserId(), new DataPoster<String>() {
                @Override
                public void postData(String content) {
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "addFollower");
                    MobclickAgent.onEvent(mContext, "focus", "HistoryFragment");
                    info.setIsFollow(true);
                    Log.e("HistoryAdapter", content);
                }
            }).executeOnExecutor(App.executorService);
        }
    }

    //黑名单逻辑处理
    private void blackManage(final VisitorCache info) {
        // When isBlack is true, this calls blackFriend and on success sets isBlack to false.
        // Otherwise it calls cancelBlackFriend and on success sets isBlack to true. The flag
        // changes only in onSuccess; onError just logs, so the flag and the next menu's labels
        // stay as they were.
        if (info.getIsBlack()) {
            WebApiClient.blackFriend(mContext, info.getGameUserId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult entity) {
                    info.setIsBlack(false);
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "addBlack");
                }

                @Override
                public void onError(String err) {
                    Log.e("HistoryAdapter", err);
                }
            });
        } else {

            WebApiClient.cancelBlackFriend(mContext, info.getGameUserId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult entity) {
                    MobclickAgent.onEvent(mContext, "HistoryFragment", "cancelBlack");
                    info.setIsBlack(true);
                }

                @Override
                public void onError(String err) {
                    Log.e("HistoryAdapter", err);
                }
            });
        }
    }

}
