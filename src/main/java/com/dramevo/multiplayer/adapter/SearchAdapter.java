/*
 * Binds search results of Cloud rooms. Each row shows the owner id, current and maximum players,
 * game type text and icon, the room name, and an avatar with a level frame; ivRock appears when
 * getPri is nonzero. Tapping a row logs an analytics event and enters the room through
 * EnterGameUtils.cloudEnter.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchAdapter extends BaseAdapter<Cloud> {

	public SearchAdapter(Context context, List<Cloud> data, @LayoutRes int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, final Cloud cloud) {
		TextView id = (TextView) holder.getView(R.id.tvId);
		TextView num = (TextView) holder.getView(R.id.tvNum);
		TextView type = (TextView) holder.getView(R.id.tvType);
		TextView name = (TextView) holder.getView(R.id.tvName);
		ImageView tag = (ImageView) holder.getView(R.id.ivTag);
		ImageView gameType = (ImageView) holder.getView(R.id.ivType);
		ImageView ivRock = (ImageView) holder.getView(R.id.ivRock);
		RoundImageView head = (RoundImageView) holder.getView(R.id.ivIcon);
		RoundImageView headBg = (RoundImageView) holder.getView(R.id.ivIconBg);

		id.setText(mContext.getString(R.string.userId, cloud.getUserId()));
		num.setText(mContext.getString(R.string.cloudGuestNum, cloud.getCurPlayers(), cloud.getMaxPlayers()));
		type.setText(GameType.cloudTypeToString(cloud.getGameType()));
		name.setText(cloud.getGameName());
		// Set visible on every bind, whatever the data.
		tag.setVisibility(View.VISIBLE);
		ViewHelper.setGameTypeIcon(mContext, gameType, cloud.getGameType());

		// Any nonzero pri shows ivRock; a zero pri hides it, so a recycled row never keeps a stale
		// marker.
		if (cloud.getPri() != 0) {
			ivRock.setVisibility(View.VISIBLE);
		} else {
			ivRock.setVisibility(View.GONE);
		}

		// Loads the avatar and its level-based frame through the uncached loader.
		ViewHelper.loadAvatarWithFrameUncached(mContext, 1, cloud.getLevel(), head, headBg, cloud.getPicUrl());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The event is logged before entering and names SearchActivity as the source.
				MobclickAgent.onEvent(mContext, "enterCloud", "SearchActivity");
				EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
			}
		});
	}
}
