/*
 * Lists thank-you entries: convert casts each item to ThanksItem, and bindThanks writes its name
 * into the row's tvName view, using an empty string when the name is null.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.ThanksItem;

import java.util.List;

public class ThanksAdapter extends BaseItemAdapter {


    public ThanksAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        ThanksItem thanksItem = (ThanksItem) item;
        bindThanks(holder, thanksItem);
    }

    /**
     * 显示致谢名单条目
     *
     * @param holder
     */
    public void bindThanks(ViewHolder2 holder, ThanksItem thanksItem) {
        holder.setText2(R.id.tvName, thanksItem.getName() == null ? "" : thanksItem.getName());
    }

}
