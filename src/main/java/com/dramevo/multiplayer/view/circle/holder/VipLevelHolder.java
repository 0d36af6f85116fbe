/*
 * Shows a VIP badge and level name for a FriendCircle item, using the circle_content_change_vip
 * layout. createView inflates the layout with no parent, and bindView sets both views from the
 * same value on each bind.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.view.circle.holder.CircleHolder.ContentHolder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;

public class VipLevelHolder extends ContentHolder<FriendCircle> {

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.circle_content_change_vip, null);
	}

	@Override
	public void bindView(View view, int position, FriendCircle data) {
		TextView tvVipLevel = (TextView) findView(view, R.id.tvVipLevel);
		ImageView ivVip = (ImageView) findView(view, R.id.ivVip);
		// The level comes from getKills; the same value feeds both the badge and the name, so the
		// two always match.
		ViewHelper.setVipBadge(ivVip, data.getKills());
		tvVipLevel.setText(UserIconHelper.getVipName(data.getKills()));
	}
}
