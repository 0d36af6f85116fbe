/*
 * Renders a shared-result feed entry. createView inflates the share layout, and bindView fills it:
 * the formatted description, the description image (loaded through the Universal Image Loader
 * singleton when a URL exists), and kills, ranking and gold written into three number fields
 * through format strings.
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

public class ShareHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_share, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        TextView tvKillNum = (TextView) findView(itemView, R.id.tvKillNum);
        TextView tvFlagNum = (TextView) findView(itemView, R.id.tvFlagNum);
        TextView tvGoldNum = (TextView) findView(itemView, R.id.tvGoldNum);
        tvContent.setText(formatContent(data.getDesc()));
        // An empty or null URL skips the load entirely, and the ImageView is not cleared here.
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
        }
        tvKillNum.setText(itemView.getResources().getString(R.string.kill_value, data.getKills()));
        // The flag field shows getRanking, not a separate flag count.
        tvFlagNum.setText(itemView.getResources().getString(R.string.flag_value, data.getRanking()));
        tvGoldNum.setText(itemView.getResources().getString(R.string.gold_value, data.getGold()));
    }

}
