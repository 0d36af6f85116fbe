/*
 * Renders an info-update feed entry as one text view holding the entry description after it passes
 * through formatContent.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;

public class UpdateInfoHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_update_info, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        // No image, numbers or click handling are bound, so the rest of the layout stays as
        // inflated.
        tvContent.setText(formatContent(data.getDesc()));
    }

}
