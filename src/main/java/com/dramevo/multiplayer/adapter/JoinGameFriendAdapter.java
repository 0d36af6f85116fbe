/*
 * Binds one row of a friend list, and the row takes one of two forms depending on whether the
 * friend has a game. With a game, the row shows the game name, a lock for a private game, and a
 * join button that enters that game through EnterGameUtils and logs an analytics event. Without a
 * game, the button is hidden and the row shows the alias or nickname, drawn in the active or the
 * inactive style depending on status. Both forms set the join button's visibility, the lock and
 * the enabled state of the two layouts, so a recycled row never keeps these from its last friend.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Friend list row. A friend in a game shows the game name and a join button. Otherwise it shows
 * the alias or nickname, greyed out when the friend is not online (status != 1).
 */
public class JoinGameFriendAdapter extends BaseItemAdapter {
    public JoinGameFriendAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // The data list must hold Friend objects, or this cast throws.
        bindFriend(holder, (Friend) item);
    }

    public void bindFriend(ViewHolder2 holder, final Friend friend) {
        // A null item leaves the recycled row showing the previous friend's data.
        if (friend == null) {
            return;
        }

        TextView tvId = (TextView) holder.getView(R.id.tvId);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvName2 = (TextView) holder.getView(R.id.tvName2);
        ImageView ivRock = (ImageView) holder.getView(R.id.ivRock);
        RoundImageView imHead = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vVipBg = holder.getView(R.id.vVipBg);
        View vHonorBg = holder.getView(R.id.vHonorBg);
        LinearLayout llTop = (LinearLayout) holder.getView(R.id.llTop);
        LinearLayout llCenter = (LinearLayout) holder.getView(R.id.llCenter);
        Button btnOther = (Button) holder.getView(R.id.btnOther);

        // The charm value goes into the tvId view, formatted through the charm_value string.
        tvId.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
        btnOther.setFocusable(true);
        // Cleared on every bind so a recycled row does not keep old text.
        tvName2.setText("");

        final Game game = friend.getGame();
        if (game != null) {
            // The button is enabled and made visible only in this branch; the other branch hides
            // it, so its enabled state there never shows.
            btnOther.setEnabled(true);
            btnOther.setVisibility(View.VISIBLE);
            // A non-zero pri marks a private game and shows the lock icon.
            if (game.getPri() == 0) {
                ivRock.setVisibility(View.GONE);
            } else {
                ivRock.setVisibility(View.VISIBLE);
            }
            // The avatar and VIP info are always drawn in the active style (1) while the friend is
            // in a game.
            UserIconHelper.loadAvatar(mContext, friend.getLevel(), friend.getPicUrl(), imHead, ivIconBg,
                    1, true, true, String.valueOf(friend.getUserId()));
            UserIconHelper.setVipInfo(mContext, 1, tvName, ivVip, vVipBg,
                    friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);
            // The name slot shows the game name, not the friend's name, while the friend is in a
            // game.
            tvName.setText(game.getGameName());
            btnOther.setClickable(true);
            btnOther.setText(mContext.getString(R.string.joinTheGame));
            // Captures this bind's game, so each rebind replaces the listener along with the game
            // it joins.
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arguments are the area, version, id, privacy flag and user limit of the
                    // game captured at bind time.
                    EnterGameUtils.newInstance(mContext).enterGame(game.getAreaId(), game.getVersion(),
                            game.getGameId(), game.getPri(), game.getMaxUser());
                    // The analytics event is logged after the enter call, labelled with the screen
                    // it came from.
                    MobclickAgent.onEvent(mContext, "joinGame", "FriendFragment");
                }
            });
            // While the friend is in a game, both layouts are enabled whatever the friend's status
            // is.
            llTop.setEnabled(true);
            llCenter.setEnabled(true);
        } else {
            btnOther.setVisibility(View.GONE);
            // An empty alias is still used, so an empty name can show. Only null falls back to the
            // nickname.
            if (friend.getAlias() != null) {
                tvName.setText(friend.getAlias());
            } else {
                tvName.setText(friend.getNickName());
            }
            ivRock.setVisibility(View.GONE);
            // Status 1 gets the same active style as a friend who is in a game; any other value, 0
            // for example, gets the inactive style.
            if (friend.getStatus() == 1) {
                UserIconHelper.loadAvatar(mContext, friend.getLevel(), friend.getPicUrl(), imHead, ivIconBg,
                        1, true, true, String.valueOf(friend.getUserId()));
                UserIconHelper.setVipInfo(mContext, 1, tvName, ivVip, vVipBg,
                        friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);

                llTop.setEnabled(true);
                llCenter.setEnabled(true);
            } else {
                // Mode 0 draws the avatar and VIP info in the inactive style for friends who are
                // not online.
                UserIconHelper.loadAvatar(mContext, friend.getLevel(), friend.getPicUrl(), imHead, ivIconBg,
                        0, true, true, String.valueOf(friend.getUserId()));
                UserIconHelper.setVipInfo(mContext, 0, tvName, ivVip, vVipBg,
                        friend.getVip(), friend.isSpecial(), friend.getCupId(), ivHonor, vHonorBg);

                // Disabled here and enabled again by the next bind of an online friend or a friend
                // in a game, because both of those branches set these layouts back to enabled.
                llTop.setEnabled(false);
                llCenter.setEnabled(false);
            }
        }
    }
}
