/*
 * Fills the circle_content_rank layout from a FriendCircle item: its description, an optional
 * image, and a rank, charm figure and gold count. Each number is shown only when it is non-zero.
 * createView inflates the layout with no parent, and bindView looks the views up and sets them on
 * every bind.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.view.circle.holder.CircleHolder.ContentHolder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class RankHolder extends ContentHolder<FriendCircle> {

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.circle_content_rank, null);
	}

	@Override
	public void bindView(View view, int position, FriendCircle data) {
		TextView tvContent = (TextView) findView(view, R.id.tvContent);
		ImageView ivDescImage = (ImageView) findView(view, R.id.ivDescImage);
		TextView tvScoreNum = (TextView) findView(view, R.id.tvScoreNum);
		TextView tvGoldNum = (TextView) findView(view, R.id.tvGoldNum);
		TextView tvRankNum = (TextView) findView(view, R.id.tvRankNum);

		tvContent.setText(formatDesc(data.getDesc()));
		if (!TextUtils.isEmpty(data.getDescUrl())) {
			ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
		}
		// Visibility is set in both branches so a reused row doesn't keep the last item's state.
		// Ranking 12 shows "NO.12".
		if (data.getRanking() == 0) {
			tvRankNum.setVisibility(View.GONE);
		} else {
			tvRankNum.setVisibility(View.VISIBLE);
			tvRankNum.setText(String.format(Locale.getDefault(), "NO.%s", String.valueOf(data.getRanking())));
		}
		if (data.getKills() == 0) {
			tvScoreNum.setVisibility(View.GONE);
		} else {
			tvScoreNum.setVisibility(View.VISIBLE);
			// Here the kills value fills the charm_value string resource; 300 is passed as "300".
			tvScoreNum.setText(view.getContext().getString(R.string.charm_value, String.valueOf(data.getKills())));
		}
		if (data.getGold() == 0) {
			tvGoldNum.setVisibility(View.GONE);
		} else {
			tvGoldNum.setVisibility(View.VISIBLE);
			// The gold count appears as a plain number without a label.
			tvGoldNum.setText(String.valueOf(data.getGold()));
		}
	}
}
