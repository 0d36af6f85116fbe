/*
 * Renders each ThanksList as a titled section whose entries appear in a nested MyGridView through
 * ThanksItemAdapter.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.view.MyGridView;

import java.util.List;

public class ThanksListAdapter extends BaseItemAdapter {

    public ThanksListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindThanksList(viewHolder, (ThanksList) object);
    }

    public void bindThanksList(ViewHolder2 viewHolder, final ThanksList thanksList) {
        // A new inner adapter is built on every bind, so a recycled row always shows the current
        // section's entries.
        ThanksItemAdapter adapter = new ThanksItemAdapter(mContext, thanksList.getItem(), R.layout.list_item_thanks_item);
        TextView tv = viewHolder.getView(R.id.tvTitle);
        MyGridView gv = viewHolder.getView(R.id.myGridView);
        gv.setAdapter(adapter);
        tv.setText(thanksList.getTitle());
    }
}
