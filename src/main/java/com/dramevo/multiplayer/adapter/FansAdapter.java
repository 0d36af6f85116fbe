/*
 * Binds each fan to a row laid out in one of two ways, chosen by whether the fan has a Game. With
 * a game, the row shows the room's name, map size and game mode, the fan's id, and a join button
 * that hands the room's area id, version, game id, privacy value and max users to EnterGameUtils.
 * Without one, it shows the nickname and user id, hides the button, and sets the avatar style and
 * tag enabled state from the fan's status. In both cases tapping the avatar opens UserInfoActivity
 * with the current account's id and the fan's id.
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

public class FansAdapter extends CommonAdapter<Friend> {


    public FansAdapter(Context context, List<Friend> data,
                       int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final Friend info) {
        // A null entry returns early, leaving the reused row view as the previous bind left it.
        if (info == null) return;
        TextView tvId = (TextView) holder.getView(R.id.tvId);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvPing = (TextView) holder.getView(R.id.tvPing);
        TextView tvMCVersion = (TextView) holder.getView(R.id.tvVersion);
        TextView tvNetType = (TextView) holder.getView(R.id.tvNetType);
        TextView tvMapSize = (TextView) holder.getView(R.id.tvMapSize);
        TextView tvGameMode = (TextView) holder.getView(R.id.tvGameMode);
        LinearLayout llRoomInfo = (LinearLayout) holder.getView(R.id.llRoomInfo);
        TextView tvSpliteLine = (TextView) holder.getView(R.id.tvSplitLine);
        ImageView ivNetType = (ImageView) holder.getView(R.id.ivNetType);
        ImageView ivRock = (ImageView) holder.getView(R.id.ivRock);
        ImageView ivTag = (ImageView) holder.getView(R.id.ivTag);
        ImageView ivType = (ImageView) holder.getView(R.id.ivGameType);
        Button btnOther = (Button) holder.getView(R.id.btnOther);
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        btnOther.setFocusable(true);
        final Game room = info.getGame();
        if (room != null) {//在游戏在线状态
            btnOther.setEnabled(true);
            ivTag.setVisibility(View.GONE);
            btnOther.setVisibility(View.VISIBLE);
            tvSpliteLine.setVisibility(View.VISIBLE);
            // In the room branch the room info block, ping text and net-type icon are hidden, and
            // tvNetType is reused to show the user id.
            llRoomInfo.setVisibility(View.GONE);
            tvSpliteLine.setVisibility(View.GONE);
            tvPing.setVisibility(View.GONE);
            ivNetType.setVisibility(View.GONE);
            tvNetType.setVisibility(View.VISIBLE);
            // ivRock is shown only when getPri is non-zero.
            if (room.getPri() == 0)
                ivRock.setVisibility(View.GONE);
            else
                ivRock.setVisibility(View.VISIBLE);

            tvName.setText(room.getGameName());
            // tvId and tvNetType both show the fan's user id, each through a different format
            // string.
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
                    // Every argument is read from the room captured at bind time, so the join
                    // targets the game shown when the row was drawn.
                    EnterGameUtils.newInstance(mContext).enterGame(room.getAreaId(), room.getVersion(), room.getGameId(), room.getPri(),room.getMaxUser());
                    MobclickAgent.onEvent(mContext, "joinGame", "FansFragment");
                }
            });
        } else {
            // This branch resets each view the room branch changes, such as the button, ivRock and
            // tvId, because a reused row may have last shown a fan in a game.
            btnOther.setVisibility(View.GONE);
            ivTag.setVisibility(View.VISIBLE);
            tvName.setText(info.getNickName());
            tvId.setText("");
            llRoomInfo.setVisibility(View.GONE);
            tvSpliteLine.setVisibility(View.GONE);
            tvPing.setVisibility(View.GONE);
            tvNetType.setVisibility(View.VISIBLE);
            tvNetType.setText(String.format(mContext.getString(R.string.userId), info.getUserId()));
            ivNetType.setVisibility(View.GONE);
            ivRock.setVisibility(View.GONE);
            // The tag is made non-clickable so it only indicates status.
            ivTag.setOnClickListener(null);
            ivTag.setClickable(false);

            // Status 0 passes 1 to setIcon and enables the tag; any other status passes 0 and
            // disables it.
            if (info.getStatus() == 0) {//在线状态
                AdapterUtils.setIcon(mContext, 1, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());
                ivTag.setEnabled(true);
            } else {     //离线状态
                AdapterUtils.setIcon(mContext, 0, info.getLevel(), ivIcon, ivIconBg, info.getPicUrl());
                ivTag.setEnabled(false);
            }
        }

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both ids are turned into strings by concatenation and travel in a bundle stored
                // under UserInfoActivity.PARAMS; targetId is the fan, userId is the signed-in
                // account.
                bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                bundle.putString("targetId", "" + info.getUserId());
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                MobclickAgent.onEvent(mContext, "lookAtUserInfo", "FansFragment");
            }
        });
    }
}
