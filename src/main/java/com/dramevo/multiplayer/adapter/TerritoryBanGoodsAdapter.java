/*
 * Lists goods items, each with a name and a tick, and keeps each tick in its BanGoods object
 * through isChecked and setChecked. convert casts the item, and bindBanGoods rebinds the row's
 * checkbox, name and row tap for it. Both the checkbox and the row tap write into the model, so
 * callers read the choices from the data list, not from the views.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.BanGoods;

import java.util.List;

public class TerritoryBanGoodsAdapter extends BaseItemAdapter {


    public TerritoryBanGoodsAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        BanGoods banGoods = (BanGoods) item;
        bindBanGoods(holder, banGoods);
    }

    /**
     * 绑定对象
     *
     * @param holder
     */
    public void bindBanGoods(ViewHolder2 holder, final BanGoods banGoods) {
        // The listener is replaced on every bind so it always updates the item currently shown in
        // this row.
        final CheckBox cbBanGoodsState = (CheckBox) holder.getView(R.id.cbBanGoodsState);
        TextView tvBanGoodsName = (TextView) holder.getView(R.id.tvBanGoodsName);
        LinearLayout llBanGoods = (LinearLayout) holder.getView(R.id.llBanGoods);
        // Detached before setChecked so that giving a recycled row this item's state does not run
        // the previous item's listener and write into the wrong BanGoods.
        cbBanGoodsState.setOnCheckedChangeListener(null);
        cbBanGoodsState.setChecked(banGoods.isChecked());
        tvBanGoodsName.setText(banGoods.getName());
        // Ticking the box itself writes straight into the BanGoods, so the state survives the row
        // being recycled.
        cbBanGoodsState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                banGoods.setChecked(isChecked);
            }
        });
        // A tap anywhere on the row toggles the same state as a tap on the box.
        llBanGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is set first, then the checkbox toggle fires the change listener,
                // which sets the same value again.
                banGoods.setChecked(!cbBanGoodsState.isChecked());
                cbBanGoodsState.setChecked(!cbBanGoodsState.isChecked());
            }
        });
    }
}
