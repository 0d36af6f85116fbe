/*
 * Shows ranking item names as clickable text. The item whose title equals the given title is shown
 * disabled. Each click is passed to the listener if one is set.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.RankingItem;

import java.util.List;

public class RankingItemAdapter extends BaseItemAdapter {

	/**
	 * The constructor always overwrites this initial value with its argument.
	 */
	private String disabledTitle = "g1001";
	private OnRankingItemSelectListener listener;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindRankingItem(helper, (RankingItem) item);
	}

	public RankingItemAdapter(Context context, List<RankingItem> data, int layoutRes, String disabledTitle) {
		super(context, data, layoutRes);
		this.disabledTitle = disabledTitle;
	}

	public void bindRankingItem(ViewHolder2 helper, final RankingItem rankingItem) {
		TextView tvRankingName = (TextView) helper.getView(R.id.tvTribeRanking);
		tvRankingName.setText(rankingItem.getName());
		// This compares titles with equals on the item's title, so every item needs a non-null
		// title. Example: with "a" given, the item titled "a" is disabled and all others stay
		// enabled.
		tvRankingName.setEnabled(!rankingItem.getTitle().equals(disabledTitle));
		tvRankingName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so setting it after binding still
				// takes effect.
				if (listener != null) {
					listener.onRankingItemSelect(rankingItem);
				}
			}
		});
	}

	public void setListener(OnRankingItemSelectListener listener) {
		this.listener = listener;
	}

	public interface OnRankingItemSelectListener {
		void onRankingItemSelect(RankingItem rankingItem);
	}
}
