/*
 * Renders a super-player feed entry. The formatted description goes into the text view, and
 * ViewHelper.loadAvatarWithFrameUncached draws the avatar from getUserUrl into two stacked round
 * image views. It is given the entry's level and the fixed value 1.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

public class SuperPlayerHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_change_super_player, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        RoundImageView ivDescIcon = (RoundImageView) findView(itemView, R.id.ivDescIcon);
        RoundImageView ivDescIconBg = (RoundImageView) findView(itemView, R.id.ivDescIconBg);
        tvContent.setText(formatContent(data.getDesc()));
        // Uses the item view's own context, so no context needs to be kept from createView.
        ViewHelper.loadAvatarWithFrameUncached(itemView.getContext(), 1, data.getLv(), ivDescIcon, ivDescIconBg, data.getUserUrl());
    }

}
