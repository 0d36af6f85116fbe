/*
 * Renders an upgrade feed entry. The formatted description goes into the text view, and
 * UserIconHelper.loadAvatar draws the avatar from getUserUrl into two stacked round image views,
 * given the entry's level and false as its last argument.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

public class UpgradeHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_upgrade, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        RoundImageView ivDescIcon = (RoundImageView) findView(itemView, R.id.ivDescIcon);
        RoundImageView ivDescIconBg = (RoundImageView) findView(itemView, R.id.ivDescIconBg);
        tvContent.setText(formatContent(data.getDesc()));
        // Unlike SuperPlayerHolder, which fills the same pair of views, this goes through
        // UserIconHelper rather than ViewHelper.
        UserIconHelper.loadAvatar(itemView.getContext(), data.getLv(), data.getUserUrl(), ivDescIcon, ivDescIconBg, false);
    }

}
