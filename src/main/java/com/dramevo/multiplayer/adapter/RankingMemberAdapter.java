/*
 * Binds ranking rows: each RealmsRank becomes a row with a medal image or a 1-based rank number, a
 * name, an avatar and a score value. Outside tribe mode a row can also show a partner avatar and a
 * follow toggle. The base adapter calls convert once per row. The tribeMode flag, set at
 * construction or through notifyDataSetChanged(boolean), chooses how the avatar area is built.
 * Tapping the follow area starts a RelationManageTask on App.executorService; its reply flips the
 * follow icon, writes the new state back into the rank and redraws the list. Row taps go to the
 * base adapter's mOnClickListener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.RealmsRank;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class RankingMemberAdapter extends BaseAdapter<RealmsRank> {

	/**
	 * Reassigned on every convert call, so it holds the follow area of whichever row was bound
	 * last; the follow click handler and its reply callback both act on this field rather than on
	 * a per-row local.
	 */
	private LinearLayout focusLayout;
	private String itemType = "user";
	/**
	 * When true, rows show a tribe avatar with the default tribe frame and no partner or follow
	 * controls; each convert call reads it.
	 */
	private boolean tribeMode = false;


	public RankingMemberAdapter(Context context, List<RealmsRank> data, @LayoutRes int layoutId,boolean tribeMode) {
		super(context, data, layoutId);
		this.tribeMode = tribeMode;
	}

	public void setItemType(String type){
		this.itemType = type;
	}

	@Override
	public void convert(final ViewHolder holder, final RealmsRank rank) {

		ImageView ivRank = (ImageView)holder.getView(R.id.ivRealmsRankingItemRank);
		TextView tvRank = (TextView)holder.getView(R.id.tvRealmsRankingItemRank);
		TextView tvName = (TextView)holder.getView(R.id.tvRealmsRankingItemName);
		RoundImageView ivIcon = (RoundImageView)holder.getView(R.id.ivIcon);
		RoundImageView ivIconBg = (RoundImageView)holder.getView(R.id.ivIconBg);
		LinearLayout  llOtherContainer=(LinearLayout) holder.getView(R.id.llOtherContainer);
		focusLayout  = (LinearLayout)holder.getView(R.id.llFocus);
		final ImageView ivIsFollow = (ImageView)holder.getView(R.id.ivRealmsRankingItemIsFollow);
		TextView tvKillNum = (TextView)holder.getView(R.id.tvRealmsRankingItemKillNum);

		// Positions 0 to 2 get medal images and hide the number text; later positions show the
		// plain background with the 1-based rank, so position 3 shows "4".
		if(holder.getAdapterPosition() == 0){
			ivRank.setImageResource(R.drawable.ic_new_ranking_the_first);
		}else if(holder.getAdapterPosition() == 1){
			ivRank.setImageResource(R.drawable.ic_new_ranking_the_second);
		}else if(holder.getAdapterPosition() == 2){
			ivRank.setImageResource(R.drawable.ic_new_ranking_the_third);
		}else{
			ivRank.setImageResource(R.drawable.ic_new_ranking_ic_bg);
		}

		if(holder.getAdapterPosition() < 3){
			tvRank.setVisibility(View.GONE);
		}else{
			tvRank.setVisibility(View.VISIBLE);
			tvRank.setText(String.valueOf(holder.getAdapterPosition() + 1));
		}


		tvName.setText(rank.getName());
		// The follow icon's enabled state mirrors isFollowed; the reply callback toggles it and
		// copies it back into the rank.
		ivIsFollow.setEnabled(rank.isFollowed());

		if (!tribeMode) {
			UserIconHelper.loadAvatar(mContext, rank.getLevel(), rank.getPicUrl(), ivIcon,ivIconBg);
			if (rank.getPartner() != null){
				llOtherContainer.setVisibility(View.VISIBLE);
				RoundImageView ivOtherIcon = (RoundImageView)holder.getView(R.id.ivOtherIcon);
				RoundImageView ivOtherIconbg = (RoundImageView)holder.getView(R.id.ivOtherIconBg);
				TextView tvOtherName = (TextView)holder.getView(R.id.tvRealmsRankingItemOtherName);
				UserIconHelper.loadAvatar(mContext, rank.getPartner().getLevel(),rank.getPartner().getPicUrl(), ivOtherIcon,ivOtherIconbg);
				tvOtherName.setText(rank.getPartner().getName());
			}else{
				llOtherContainer.setVisibility(View.GONE);
			}

			// Follow button only for other single players
			if (AccountCenter.NewInstance().getUserId() == rank.getId() || rank.getPartner() != null) {
				// INVISIBLE hides the control for the current user's own row and for paired
				// entries while it keeps its space in the layout.
				focusLayout.setVisibility(View.INVISIBLE);
				focusLayout.setClickable(false);
			} else {
				focusLayout.setVisibility(View.VISIBLE);
				ivIsFollow.setVisibility(View.VISIBLE);
				focusLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap from a guest who is not logged in does nothing.
						if (LocalDataCache.getInstance().isNotLoggedInGuest()) return;
						// Passes 3 when the rank is already followed and 2 otherwise, together
						// with the target id. Clicks on the area are turned off right after the
						// task starts, and the callback turns them back on before it checks the
						// reply.
						new RelationManageTask(mContext, rank.isFollowed() ? 3 : 2, rank.getId(),
								new DataPoster() {
									@Override
									public void postData(Object o) {
										onPostResult((String) o);
									}

									public void onPostResult(String result) {
										focusLayout.setClickable(true);
										// Only a non-null reply containing "OK" flips the state; a
										// null or other reply just turns clicks back on and leaves
										// the icon and data unchanged.
										if (result != null && result.contains("OK")) {
											ivIsFollow.setEnabled(ivIsFollow.isEnabled() ? false : true);
											rank.setFollowed(ivIsFollow.isEnabled());
											// Redraws every row so the list shows the updated
											// isFollowed value.
											RankingMemberAdapter.this.notifyDataSetChanged();
										}
									}
								}).executeOnExecutor(App.executorService);
						focusLayout.setClickable(false);
					}
				});
			}
		}else {
			// Tribe rows hide the partner and follow views and draw a fixed tribe frame in place
			// of the level-based one.
			llOtherContainer.setVisibility(View.GONE);
			ivIsFollow.setClickable(false);
			ivIsFollow.setVisibility(View.GONE);
			ViewHelper.loadAvatar(mContext, ivIcon, rank.getPicUrl());
			ivIconBg.setImageDrawable( ContextCompat.getDrawable(mContext,R.drawable.ic_tribe_head_default));
		}
		// The score value is shown as plain decimal text.
		tvKillNum.setText(String.valueOf(rank.getValue()));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnClickListener != null)
					mOnClickListener.onClickListener(holder, rank);
			}
		});
	}

	/**
	 * Switches every row between the tribe layout and the player layout, then rebinds them all so
	 * convert reads the new flag.
	 */
	public void notifyDataSetChanged(boolean tribeMode){
		this.tribeMode = tribeMode;
		this.notifyDataSetChanged();
	}
}
