/*
 * Supplies the shared rank layout for a feed entry but binds no data into it, so every row shows
 * only what the layout itself defines.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;

public class EmptyRankHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Passing null as the root drops the root element's layout_ attributes, and the parent
        // argument is not used.
        return LayoutInflater.from(context).inflate(R.layout.circle_content_rank, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
    }

}
