/*
 * Renders a win-ranking feed entry on the rank layout. bindView writes the formatted description
 * and the optional image, then handles ranking, win count and gold separately, hiding each field
 * whose value is zero and showing it otherwise. Every branch sets visibility explicitly, so a
 * recycled view does not keep an earlier row's hidden or shown state.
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
 * Same as KillsRankHolder, except the getKills value is shown as a win count through win_value.
 */
public class WinRankHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_rank, null);
    }

    @Override
    public void bindView(View itemView, int position, final FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        // The win count goes into the layout's tvScoreNum view.
        TextView tvWinNum = (TextView) findView(itemView, R.id.tvScoreNum);
        TextView tvGoldNum = (TextView) findView(itemView, R.id.tvGoldNum);
        TextView tvRankNum = (TextView) findView(itemView, R.id.tvRankNum);
        tvContent.setText(formatContent(data.getDesc()));
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
        }
        if (data.getRanking() == 0) {
            tvRankNum.setVisibility(View.GONE);
        } else {
            tvRankNum.setVisibility(View.VISIBLE);
            // A ranking of 3 shows as "NO.3". String.valueOf turns the number into text first, so
            // the locale does not change how its digits appear.
            tvRankNum.setText(String.format(Locale.getDefault(), "NO.%s", String.valueOf(data.getRanking())));
        }
        if (data.getKills() == 0) {
            tvWinNum.setVisibility(View.GONE);
        } else {
            tvWinNum.setVisibility(View.VISIBLE);
            tvWinNum.setText(itemView.getContext().getString(R.string.win_value, String.valueOf(data.getKills())));
        }
        if (data.getGold() == 0L) {
            tvGoldNum.setVisibility(View.GONE);
        } else {
            tvGoldNum.setVisibility(View.VISIBLE);
            // Gold is shown as the bare number with no format string, unlike the win count.
            tvGoldNum.setText(String.valueOf(data.getGold()));
        }
    }

}
