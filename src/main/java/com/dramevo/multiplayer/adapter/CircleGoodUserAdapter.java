/*
 * Binds the users who liked a circle post into list rows, each showing an avatar, VIP and honor
 * badges, a nickname and a formatted user id. convert casts every item to CircleGoodUser, and all
 * views are looked up from the row's holder before being filled.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class CircleGoodUserAdapter extends BaseItemAdapter {
    public CircleGoodUserAdapter(Context context, List<CircleGoodUser> mData, int list_item_friend_apply) {
        super(context, mData, list_item_friend_apply);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindCircleGoodUser(holder, (CircleGoodUser) item);
    }

    /**
     * 绑定朋友圈点赞用户信息
     */
    public void bindCircleGoodUser(ViewHolder holder, CircleGoodUser circleGoodUser) {
        ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
        View vVipBg = holder.getView(R.id.vVipBg);
        TextView nameText = (TextView) holder.getView(R.id.tvName);
        TextView contentText = (TextView) holder.getView(R.id.tvId);
        RoundImageView icon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        ImageView ivHonor = (ImageView) holder.getView(R.id.ivHonor);
        View vHonorBg = holder.getView(R.id.vHonorBg);

        // The avatar is drawn from the user's level and icon URL, with the user id passed as a
        // string.
        UserIconHelper.loadAvatar(mContext, circleGoodUser.getLevel(), circleGoodUser.getIcon(), icon, ivIconBg, true, String.valueOf(circleGoodUser.getUserId()));

        // This passes the user's own VIP value, so the badge can differ from row to row.
        UserIconHelper.setVipInfo(mContext, 1, nameText, ivVip, vVipBg, circleGoodUser.getVip(), false, null, ivHonor, vHonorBg);

        nameText.setText(circleGoodUser.getNickName());
        // The user id is inserted into the userId string resource template.
        contentText.setText(String.format(mContext.getString(R.string.userId), circleGoodUser.getUserId()));
    }
}
