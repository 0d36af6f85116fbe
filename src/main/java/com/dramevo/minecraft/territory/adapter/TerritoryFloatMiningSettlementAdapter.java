/*
 * Binds each TerritoryResultItem to a row by writing its count, name and gold into three text
 * views.
 */
package com.dramevo.minecraft.territory.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.territory.Entity.TerritoryResultItem;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;

import java.util.List;

public class TerritoryFloatMiningSettlementAdapter extends BaseItemAdapter<TerritoryResultItem> {

    public TerritoryFloatMiningSettlementAdapter(Context context, List<TerritoryResultItem> mData, int itemLayoutId) {
        super(context, mData, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, TerritoryResultItem item) {
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvGold = (TextView) holder.getView(R.id.tvGold);
        // Each value goes through String.valueOf, so numbers are shown as their plain decimal
        // text.
        tvNum.setText(String.valueOf(item.getCount()));
        tvName.setText(String.valueOf(item.getName()));
        tvGold.setText(String.valueOf(item.getGold()));
    }
}
