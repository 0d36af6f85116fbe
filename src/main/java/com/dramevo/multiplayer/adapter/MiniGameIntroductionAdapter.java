/*
 * Binds a mini-game introduction entry to a list row. The base adapter's convert passes each data
 * object to bindIntroduction. That method loads the image through the shared image loader with the
 * app's cached display options and renders the title and body text as HTML.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.MiniGameIntroductionItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MiniGameIntroductionAdapter extends BaseItemAdapter {
    @Override
    public void convert(ViewHolder2 h, Object item) {
        // The data list must hold only MiniGameIntroductionItem objects; anything else throws
        // ClassCastException here.
        bindIntroduction(h, (MiniGameIntroductionItem) item);
    }

    public MiniGameIntroductionAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void bindIntroduction(ViewHolder2 holder, MiniGameIntroductionItem item) {
        ImageView itemImage = (ImageView) holder.getView(R.id.ivItemImage);
        TextView title = (TextView) holder.getView(R.id.tvItemTitle);
        TextView context = (TextView) holder.getView(R.id.tvItemContext);
        ImageLoader.getInstance().displayImage(item.getItemImage(),itemImage, App.buildCachedDisplayOptions());
        // Html.fromHtml turns markup in the title and body into styled text instead of showing the
        // tags.
        title.setText(Html.fromHtml(item.getItemTitle()));
        context.setText(Html.fromHtml(item.getItemContext()));
    }
}
