/*
 * Renders an icon-update feed entry: bindView shows one image and makes it open a BigIconFragment
 * with that image's URL when tapped. The description URL is used when it is non-empty; otherwise
 * the user's avatar URL fills both roles. Either way, the enlarged image always matches the one
 * shown in the row.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.fragment.BigIconFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UpdateIconHolder extends CircleHolder.ContentHolder<FriendCircle> {

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.circle_content_update_icon, null);
    }

    @Override
    public void bindView(final View itemView, int position, final FriendCircle data) {
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
            ivDescImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigIconFragment bigIconFragment = BigIconFragment.newInstance(data.getDescUrl());
                    // The fragment is shown on the item view's context at tap time, not on the
                    // context given to createView.
                    bigIconFragment.show(itemView.getContext());
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(data.getUserUrl(), ivDescImage);
            ivDescImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigIconFragment bigIconFragment = BigIconFragment.newInstance(data.getUserUrl());
                    bigIconFragment.show(itemView.getContext());
                }
            });
        }
    }

}
