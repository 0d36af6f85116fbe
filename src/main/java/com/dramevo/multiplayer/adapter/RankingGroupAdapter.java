/*
 * Shows ranking groups, each with an icon, a name and a nested list of ranking items. Every bind
 * builds a fresh item adapter for the nested list and hands it the currently selected title. A
 * click on an item in any group is passed up to this adapter's listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.RankingItem;
import com.dramevo.multiplayer.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingGroupAdapter extends BaseItemAdapter {

	/**
	 * Passed to each nested adapter as the title to disable. Changing it through setSelectedTitle
	 * rebinds the groups, so new nested adapters receive the new value.
	 */
	private String selectedTitle = "NULL";
	private OnRankingItemClickListener listener;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindRankingGroup(helper, (RankingGroup) item);
	}

	public RankingGroupAdapter(Context context, List data, int layoutRes) {
		super(context, data, layoutRes);
	}

	public void bindRankingGroup(final ViewHolder2 helper, final RankingGroup rankingGroup) {
		ImageView ivRankingGroupIcon = (ImageView) helper.getView(R.id.ivRankingGroupIcon);
		TextView tvRankingGroupName = (TextView) helper.getView(R.id.tvRankingGroupName);
		MyListView lvRankingItems = (MyListView) helper.getView(R.id.lvRankingItems);

		// A group without a picture URL shows the bundled default icon. This also clears any image
		// left over from a reused row.
		if (rankingGroup.getPic() != null) {
			ImageLoader.getInstance().displayImage(rankingGroup.getPic(), ivRankingGroupIcon);
		} else {
			ivRankingGroupIcon.setImageResource(R.drawable.ic_all_ranking_game);
		}
		tvRankingGroupName.setText(rankingGroup.getName());
		// A new adapter is created on each bind, so the nested list always reflects the current
		// selectedTitle and the group's current items.
		RankingItemAdapter adapter = new RankingItemAdapter(mContext, rankingGroup.getItems(), R.layout.list_item_all_ranking_item, selectedTitle);
		adapter.setListener(new RankingItemAdapter.OnRankingItemSelectListener() {
			@Override
			public void onRankingItemSelect(RankingItem rankingItem) {
				// The listener field is read when the click happens, so a listener set after
				// binding still receives the click.
				if (listener != null) {
					listener.onRankingItemClick(rankingItem);
				}
			}
		});
		lvRankingItems.setAdapter(adapter);
	}

	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
		notifyDataSetChanged();
	}

	public void setListener(OnRankingItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnRankingItemClickListener {
		void onRankingItemClick(RankingItem item);
	}
}
