/*
 * Shows a FriendCircle item as a description, an optional image and up to three numbers (rank,
 * contribution and gold), using the circle_content_rank layout. createView inflates the layout
 * with no parent. bindView looks the views up on each bind and shows or hides each number by
 * whether it is zero.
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

public class ContributionRankHolder extends ContentHolder<FriendCircle> {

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
		// Visibility is set in both branches, so a reused view never keeps the previous item's
		// state. A ranking of 3 shows "NO.3".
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
			// The kills value is the argument to the contribution_value string resource; 120 is
			// passed as "120".
			tvScoreNum.setText(view.getContext().getString(R.string.contribution_value, String.valueOf(data.getKills())));
		}
		if (data.getGold() == 0) {
			tvGoldNum.setVisibility(View.GONE);
		} else {
			tvGoldNum.setVisibility(View.VISIBLE);
			// Gold appears as a bare number, with no label.
			tvGoldNum.setText(String.valueOf(data.getGold()));
		}
	}
}
