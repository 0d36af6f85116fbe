/*
 * Displays cover images and, while selectable, lets the user pick one. The chosen URL is saved in
 * the local cache under cloudCoverUrl, and each bind compares its own URL with that saved value to
 * show a mask over the current choice.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CoverAdapter extends BaseItemAdapter {

    /**
     * Defaults to true; setting it to false shows covers with no selection mask and no click
     * handling.
     */
    private boolean selectable = true;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public CoverAdapter(Context context, List<String> coverData, int list_item_cover_manage) {
        super(context, coverData, list_item_cover_manage);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindCover(holder, (String) item);
    }

    /**
     * 绑定封面信息
     */
    public void bindCover(ViewHolder holder, final String coverUrl) {
        ImageView bg = (ImageView) holder.getView(R.id.ivBg);
        View mask = holder.getView(R.id.view);
        ImageLoader.getInstance().displayImage(coverUrl, bg);
        if (selectable) {
            // coverUrl must be non-null here, since equals is called on it.
            if (coverUrl.equals(LocalDataCache.getInstance().getDefaultString("cloudCoverUrl", ""))) {
                mask.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.INVISIBLE);
            }

            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalDataCache.getInstance().saveDefaultString("cloudCoverUrl", coverUrl);
                    // Rebinding every row moves the mask from the old choice to the new one.
                    notifyDataSetChanged();
                }
            });
        } else {
            mask.setVisibility(View.INVISIBLE);
            // Clearing the listener stops one set in an earlier selectable bind from still saving
            // covers.
            bg.setOnClickListener(null);
        }
    }
}
