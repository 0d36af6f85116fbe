/*
 * Binds one broadcast message to a list row. It takes the tag text, tag background and message
 * colour from the broadcast type, then fills in the avatar, the nickname with VIP styling, the
 * message body and the send time. Everything shown comes from the Broadcast passed to convert.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastAdapter extends BaseAdapter<Broadcast> {

    public BroadcastAdapter(Context context, List<Broadcast> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final Broadcast broadcast) {
        TextView tvTime = holder.getView(R.id.tvTime);
        RoundImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvNickName = holder.getView(R.id.tvNickName);
        TextView tvBroadcastMsg = holder.getView(R.id.tvBroadcastMsg);
        TextView tvBroadcastType = holder.getView(R.id.tvBroadcastType);
        RoundImageView ivIconBg = holder.getView(R.id.ivIconBg);

        // Type 1 gets region styling, and every other value, including unknown types, gets world
        // styling. Both branches set the same three properties, so the result never depends on
        // what the views showed before.
        if (broadcast.getType() == 1) {
            tvBroadcastType.setText(mContext.getString(R.string.broadcastTypeRegion));
            tvBroadcastType.setBackgroundResource(R.drawable.broadcast_region_msg);
            tvBroadcastMsg.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvBroadcastType.setText(mContext.getString(R.string.broadcastTypeWorld));
            tvBroadcastType.setBackgroundResource(R.drawable.broadcast_world_msg);
            tvBroadcastMsg.setTextColor(mContext.getResources().getColor(R.color.broadcast_world_msg));
        }
        tvBroadcastMsg.setText(broadcast.getMessage());

        UserIconHelper.loadAvatar(mContext, broadcast.getLevel(), broadcast.getPicUrl(), ivIcon, ivIconBg, 0, true, true, String.valueOf(broadcast.getUserId()));

        tvNickName.setText(broadcast.getNickName());
        ViewHelper.setVipNameStyle(mContext, tvNickName, null, broadcast.getVip());

        // A new formatter is built on each bind and shows only the hour and minute in 24-hour
        // form. For example, a send time of 2:05 pm displays as 14:05, with no date part.
        DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        tvTime.setText(format.format(broadcast.getSendTime()));
    }
}
