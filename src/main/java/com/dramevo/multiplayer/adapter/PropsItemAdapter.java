/*
 * Binds each prop entry to a list row by loading its image from the entry's URL into the row's
 * image view and showing its quantity as text.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropsItemAdapter extends BaseItemAdapter {

    public PropsItemAdapter(Context context, List mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object item) {
        // The cast means the list must hold only PropsItem values; any other item type throws
        // ClassCastException here.
        bindView(viewHolder, (PropsItem) item);
    }

    public void bindView(ViewHolder2 holder, final PropsItem propsItem) {
        ImageView toolImage = (ImageView) holder.getView(R.id.ivRealmsDetailToolImage);
        TextView num = (TextView) holder.getView(R.id.tvRealmsDetailToolNum);

        ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), toolImage);
        num.setText(String.valueOf(propsItem.getQty()));
    }
}
