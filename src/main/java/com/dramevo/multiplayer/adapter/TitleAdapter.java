/*
 * Shows a plain list of strings: convert casts each item to String, and bindTitle puts it into
 * tvTitle, with null shown as empty text.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.List;

public class TitleAdapter extends BaseItemAdapter {


    public TitleAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // Any item that is not a String throws ClassCastException here.
        String title = (String) item;
        bindTitle(holder, title);
    }

    /**
     * 绑定对象
     * @param holder
     */
    public void bindTitle(ViewHolder2 holder, String title) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setText(title == null ? "" : title);
    }
}
