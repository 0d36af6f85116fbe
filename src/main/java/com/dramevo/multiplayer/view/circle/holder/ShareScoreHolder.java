/*
 * Renders a shared-score feed entry on the share layout. It fills the formatted description and,
 * if a URL is present, the description image, then hides the flag field. It shows the entry's
 * kills value as a score in the field that other share rows use for kills, followed by the gold
 * amount.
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

public class ShareScoreHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_share, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        // The score goes into the layout's tvKillNum view, and the value comes from getKills
        // formatted by score_value.
        TextView tvScoreNum = (TextView) findView(itemView, R.id.tvKillNum);
        TextView tvFlagNum = (TextView) findView(itemView, R.id.tvFlagNum);
        TextView tvGoldNum = (TextView) findView(itemView, R.id.tvGoldNum);
        tvContent.setText(formatContent(data.getDesc()));
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
        }
        tvFlagNum.setVisibility(View.GONE);
        tvScoreNum.setText(itemView.getResources().getString(R.string.score_value, data.getKills()));
        tvGoldNum.setText(itemView.getResources().getString(R.string.gold_value, data.getGold()));
    }

}
