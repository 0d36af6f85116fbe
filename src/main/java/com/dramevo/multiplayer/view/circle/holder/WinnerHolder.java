/*
 * Supplies the winner layout for a feed entry and binds nothing into it, so each row looks the
 * same whatever FriendCircle data it is given.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;

public class WinnerHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_winner, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
    }

}
