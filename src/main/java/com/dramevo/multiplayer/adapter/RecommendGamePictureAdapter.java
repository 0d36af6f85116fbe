/*
 * Binds each URL in a string list to a row built from the given layout, and loads that picture
 * into the row's ivPic image view with the shared Universal Image Loader instance.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendGamePictureAdapter extends BaseAdapter<String> {

    public RecommendGamePictureAdapter(Context context, List<String> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String url) {
        // The layout passed to the constructor must contain a view with id ivPic, because it is
        // looked up by that id for every row.
        ImageView ivPic = holder.getView(R.id.ivPic);
        ImageLoader.getInstance().displayImage(url, ivPic);
    }
}
