/*
 * Binds one followed user per row and switches the same views between two layouts, depending on
 * whether the user has a game attached. With a game, the row shows the game's name, size and mode,
 * plus a lock icon for private games. Its button then joins that game through the enter-game
 * router. Without a game, the row shows the nickname and a tag whose enabled state and icon style
 * follow the user's status. In both cases, tapping the avatar opens the user-info screen for that
 * user.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FollowerAdapter extends CommonAdapter<Friend> {

    public FollowerAdapter(Context context, List<Friend> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final Friend info) {
        // A null entry leaves the recycled row exactly as it was last bound.
        if (info != null) {
            TextView tvId = holder.getView(R.id.tvId);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvPing = holder.getView(R.id.tvPing);
            TextView tvVersion = holder.getView(R.id.tvVersion);
            TextView tvNetType = holder.getView(R.id.tvNetType);
            TextView tvMapSize = holder.getView(R.id.tvMapSize);
            TextView tvGameMode = holder.getView(R.id.tvGameMode);
            LinearLayout llRoomInfo = holder.getView(R.id.llRoomInfo);
            TextView tvSpliteLine = holder.getView(R.id.tvSplitLine);
            ImageView ivNetType = holder.getView(R.id.ivNetType);
            ImageView ivRock = holder.getView(R.id.ivRock);
            ImageView ivTag = holder.getView(R.id.ivTag);
            ImageView ivGameType = holder.getView(R.id.ivGameType);
            Button btnOther = holder.getView(R.id.btnOther);
            RoundImageView ivIcon = holder.getView(R.id.ivIcon);
            RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);
            // The room-ID text is filled with the user's id before branching, so it is set even
            // when no game is attached.
            tvId.setText(String.format(mContext.getString(R.string.roomID), info.getUserId()));
            btnOther.setFocusable(true);
            // The attached game decides the branch below. Both branches set the visibility of the
            // button, tag, room info, split line, ping, net-type views and lock icon, so a
            // recycled row never keeps the other layout's views.
            final Game room = info.getGame();
            //如果在游戏中
            if (room != null) {
                btnOther.setEnabled(true);
                ivTag.setVisibility(View.GONE);
                btnOther.setVisibility(View.VISIBLE);
                tvSpliteLine.setVisibility(View.VISIBLE);
                llRoomInfo.setVisibility(View.GONE);
                tvSpliteLine.setVisibility(View.GONE);
                tvPing.setVisibility(View.GONE);
                ivNetType.setVisibility(View.GONE);
                tvNetType.setVisibility(View.VISIBLE);
                // A private flag of 0 hides the lock icon; any other value shows it. The same
                // value is passed on when joining.
                if (room.getPri() == 0) {
                    ivRock.setVisibility(View.GONE);
                } else {
                    ivRock.setVisibility(View.VISIBLE);
                }
                tvName.setText(room.getGameName());
                tvId.setText(String.format(mContext.getString(R.string.roomID), info.getUserId()));
                tvNetType.setText(String.format(mContext.getString(R.string.userId), info.getUserId()));
                AdapterUtils.setIcon(mContext, 1, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());
                btnOther.setClickable(true);
                tvMapSize.setText(FileUtil.getFileSizeWithByte(mContext, room.getSize()));
                tvGameMode.setText(GameType.TypeToString(room.getGameType()));
                AdapterUtils.setPingColor(mContext, tvPing, room.getPing());
                btnOther.setText(mContext.getString(R.string.joinTheGame));
                btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joining needs the game's area, version, id, private flag and maximum
                        // player count, all read from the game captured when this row was bound.
                        EnterGameUtils.newInstance(mContext).enterGame(room.getAreaId(),
                                room.getVersion(), room.getGameId(), room.getPri(), room.getMaxUser());
                        MobclickAgent.onEvent(mContext, "joinGame", "FollowerFragment");
                    }
                });
            } else {
                btnOther.setVisibility(View.GONE);
                ivTag.setVisibility(View.VISIBLE);
                tvName.setText(info.getNickName());
                llRoomInfo.setVisibility(View.GONE);
                tvSpliteLine.setVisibility(View.GONE);
                tvPing.setVisibility(View.GONE);
                tvNetType.setVisibility(View.VISIBLE);
                tvNetType.setText(String.format(mContext.getString(R.string.userId), info.getUserId()));
                ivNetType.setVisibility(View.GONE);
                ivRock.setVisibility(View.GONE);
                // The tag's listener is cleared and it is made non-clickable, so it acts only as
                // an indicator whose enabled state carries the status.
                ivTag.setOnClickListener(null);
                ivTag.setClickable(false);
                // Status 0 uses icon mode 1 and an enabled tag, the same icon mode as in-game
                // rows. Any other status uses mode 0 and a disabled tag.
                if (info.getStatus() == 0) {
                    AdapterUtils.setIcon(mContext, 1, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());
                    ivTag.setEnabled(true);
                } else {
                    AdapterUtils.setIcon(mContext, 0, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());
                    ivTag.setEnabled(false);
                }
            }
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ids are passed as strings inside a bundle under the activity's PARAMS
                    // key: the signed-in account's id as userId and this row's user as targetId.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                    bundle.putString("targetId", "" + info.getUserId());
                    mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                    MobclickAgent.onEvent(mContext, "lookAtUserInfo", "FollowerFragment");
                }
            });
        }
    }
}
