/*
 * Binds tribe search results: each row shows the name, chief, current and maximum members,
 * description, tribe icon, level icon and a head border that depends on VIP status. Row taps pass
 * the holder and the tribe to the base adapter's mOnClickListener when one is set.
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
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class SearchTribeAdapter extends BaseAdapter<Tribe> {

	public SearchTribeAdapter(Context context, List<Tribe> data, @LayoutRes int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void convert(final ViewHolder holder, final Tribe tribe) {
		// Set again on each bind so a recycled row reports the tribe it currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnClickListener != null) {
					mOnClickListener.onClickListener(holder, tribe);
				}
			}
		});

		RoundImageView icon = (RoundImageView) holder.getView(R.id.ivTribeIcon);
		RoundImageView iconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
		TextView name = (TextView) holder.getView(R.id.tvTribeName);
		// The view named tvTribeNum shows the chief, and the one named tvTribeId shows the member
		// count.
		TextView leader = (TextView) holder.getView(R.id.tvTribeNum);
		TextView number = (TextView) holder.getView(R.id.tvTribeId);
		TextView desc = (TextView) holder.getView(R.id.tvTribeDesc);
		ImageView level = (ImageView) holder.getView(R.id.ivTribeLevel);
		ImageView vip = (ImageView) holder.getView(R.id.ivTribeVip);

		name.setText(tribe.getName());
		leader.setText(String.format(mContext.getString(R.string.tribe_chief), tribe.getChief()));
		number.setText(mContext.getString(R.string.tribe_number, tribe.getCurUsers(), tribe.getMaxUsers()));
		desc.setText(tribe.getDesc());

		// The casts fix which loadTribeIconCached overload is chosen for the null Map argument.
		ViewHelper.loadTribeIconCached((Map) null, (ImageView) icon, tribe.getPic());
		ViewHelper.setTribeLevelIcon(level, tribe.getLv());
		// Both the border and the vip icon come from tribe.getVip().
		ViewHelper.setTribeHeadBorder(iconBg, vip, tribe.getVip());
	}
}
