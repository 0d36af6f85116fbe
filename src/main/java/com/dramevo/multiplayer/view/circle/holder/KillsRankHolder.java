/*
 * Fills the ranking layout of a friend-circle post from a FriendCircle: HTML text, an optional
 * image from descUrl, and three number fields for rank, kills and gold. bindView looks up every
 * view again on each call, so the holder keeps no state between posts.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * Binds a ranking feed item, which shows rank, kills and gold. A field whose value is zero is
 * hidden instead of printed as "0".
 */
public class KillsRankHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Inflated without a root, so the layout_ attributes on the layout's root element are not
        // applied here; the parent argument is not used.
        return LayoutInflater.from(context).inflate(R.layout.circle_content_rank, null);
    }

    @Override
    public void bindView(View itemView, int position, final FriendCircle data) {
        // The lookups run on every bind, and all of these ids must exist in circle_content_rank
        // for the calls below to work.
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        TextView tvKillNum = (TextView) findView(itemView, R.id.tvScoreNum);
        TextView tvGoldNum = (TextView) findView(itemView, R.id.tvGoldNum);
        TextView tvRankNum = (TextView) findView(itemView, R.id.tvRankNum);
        // The image is loaded only when a URL is present. A recycled view keeps whatever image it
        // showed before.
        tvContent.setText(formatContent(data.getDesc()));
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
        }
        // Visibility is set on both branches. Without that, a recycled view hidden for one item
        // would stay hidden for the next.
        if (data.getRanking() == 0) {
            tvRankNum.setVisibility(View.GONE);
        } else {
            tvRankNum.setVisibility(View.VISIBLE);
            // For example, ranking 3 becomes "NO.3". The number is turned into a string first, so
            // the locale does not change its digits.
            tvRankNum.setText(String.format(Locale.getDefault(), "NO.%s", String.valueOf(data.getRanking())));
        }
        if (data.getKills() == 0) {
            tvKillNum.setVisibility(View.GONE);
        } else {
            tvKillNum.setVisibility(View.VISIBLE);
            // The kill count goes into the kill_value string resource, which uses the shared
            // tvScoreNum slot.
            tvKillNum.setText(itemView.getContext().getString(R.string.kill_value, String.valueOf(data.getKills())));
        }
        // Gold is a long, so it is compared with 0L. A value of 1500 is shown as plain "1500",
        // with no grouping and no string resource.
        if (data.getGold() == 0L) {
            tvGoldNum.setVisibility(View.GONE);
        } else {
            tvGoldNum.setVisibility(View.VISIBLE);
            tvGoldNum.setText(String.valueOf(data.getGold()));
        }
    }

}
