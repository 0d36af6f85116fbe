/*
 * Feeds realm entries into a multi-type list that has one extra trailing row with no data item.
 * getItemCount reports the data size plus one. For that last position, getItemViewType passes null
 * to the item-type support, which therefore decides what the row becomes, and onBindViewHolder
 * passes null to convert. convert switches on the view type: game rows show a banner, a name and a
 * type or online count; advert rows are filled through ThirdPartySdkManager and can be collapsed;
 * other types only clear the click listener. refreshAdvert binds the advert again using the holder
 * remembered from the last advert bind.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.ThirdPartySdkManager;

import java.util.List;

public class RealmsAdapter extends MultiTypeAdapter<Realms> {

	public RealmsAdapter(Context context, List<Realms> data, @NonNull MultiItemTypeSupport<Realms> multiItemTypeSupport) {
		super(context, data, multiItemTypeSupport);
	}

	// The extra last position has no data item
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// With 3 realms, positions 0 to 2 bind through the base class and position 3 calls convert
		// with a null realms, so that row's branch must not read realms.
		if (mData.size() == position) convert(holder, null);
		else super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		return mData.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == mData.size()) return mMultiItemTypeSupport.getItemViewType(position, null);
		else return super.getItemViewType(position);
	}

	/**
	 * convert compares getItemViewType against these values; any other value takes the default
	 * branch.
	 */
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_FLOOR = 1;
	public static final int TYPE_ADVERT = 2;
	@Override
	public void convert(final ViewHolder holder, final Realms realms) {
		switch (getItemViewType(holder.getAdapterPosition())) {
			case TYPE_ITEM:
				ImageView ivShow = (ImageView) holder.getView(R.id.ivRealmsShow);
				TextView tvName = (TextView) holder.getView(R.id.tvRealmsName);
				TextView tvType = (TextView) holder.getView(R.id.tvRealmsType);

				GeneralUtils.loadTopBanner(ivShow, realms.getIcon());
				tvName.setText(realms.getGameName());
				// For these two type ids the row shows the type name; all other types show the
				// online count, formatted through an HTML string resource.
				if (realms.getType().equals("couple") || realms.getType().equals("g1005")) {
					tvType.setText(realms.getTypeName());
				} else {
					String onlineNum = mContext.getString(R.string.realms_item_online_num, realms.getOnlineNum());
					tvType.setText(Html.fromHtml(onlineNum));
				}
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mOnMultiTypeClickListener != null)
							mOnMultiTypeClickListener.onMultiTypeClickListener(holder, TYPE_ITEM, realms);
					}
				});

				// Logs an analytics event tagged with the realm type on every bind, so a row that
				// scrolls back into view logs it again.
				UmengUtil.onEvent("MiniGame", realms.getType());
				break;
			case TYPE_ADVERT:
				// Kept so that refreshAdvert can load the advert again without a full rebind.
				advertHolder = holder;
				ImageView ivAdvertDelete = (ImageView) holder.getView(R.id.ivAdvertDelete);
				FrameLayout flAdvertContainer = (FrameLayout) holder.getView(R.id.flAdvertContainer);
				RelativeLayout rlAdvert = (RelativeLayout) holder.getView(R.id.rlAdvert);

				// An advert load starts only when the container is empty, so rebinding the same
				// holder keeps the advert already shown.
				if (flAdvertContainer.getChildCount() == 0) {
					ThirdPartySdkManager.getInstance().onAdLayoutBind(mContext, "1614110", 30000L, this, holder, flAdvertContainer, rlAdvert);
				}

				ivAdvertDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Collapse the advert row and remember when it was closed
						RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlAdvert.getLayoutParams();
						// -1 is MATCH_PARENT; a height of 0 hides the advert row while it still
						// counts in the adapter.
						layoutParams.width = -1;
						layoutParams.height = 0;
						rlAdvert.setLayoutParams(layoutParams);

						// Stores the close time in the local cache under "advertRealms".
						LocalDataCache.getInstance().saveDefaultLong("advertRealms", System.currentTimeMillis());
					}
				});
				// Clears any listener left from a game row recycled into this holder.
				holder.itemView.setOnClickListener(null);
				break;
			default:
				holder.itemView.setOnClickListener(null);
				break;
		}
	}

	private ViewHolder advertHolder;
	/**
	 * Does nothing until an advert row has been bound; unlike convert, it starts the advert load
	 * even when the container already has children.
	 */
	public void refreshAdvert() {
		if (advertHolder != null) {
			FrameLayout flAdvertContainer = (FrameLayout) advertHolder.getView(R.id.flAdvertContainer);
			RelativeLayout rlAdvert = (RelativeLayout) advertHolder.getView(R.id.rlAdvert);
			ThirdPartySdkManager.getInstance().onAdLayoutBind(mContext, "1614110", 30000L, this, advertHolder, flAdvertContainer, rlAdvert);
		}
	}

}
