/*
 * Fills a four-column VIP price table: current VIP, VIP after purchase, money and diamonds. Title
 * rows get one fixed background colour and all other rows another.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.DisplayVipPrice;

import java.util.List;

public class VipPriceAdapter extends BaseAdapter<DisplayVipPrice> {

    public VipPriceAdapter(Context context, List<DisplayVipPrice> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DisplayVipPrice item) {
        View llPrice = holder.getView(R.id.llPrice);
        // The background is set on every bind, so a recycled row cannot keep a title row's colour
        // or a data row's colour by mistake.
        llPrice.setBackgroundColor(item.isTitle ? Color.parseColor("#32C7C0") : Color.parseColor("#C7F1EE"));

        TextView tv1 = holder.getView(R.id.tv1);
        tv1.setText(item.currentVip);

        TextView tv2 = holder.getView(R.id.tv2);
        tv2.setText(item.afterVip);

        TextView tv3 = holder.getView(R.id.tv3);
        tv3.setText(item.money);

        TextView tv4 = holder.getView(R.id.tv4);
        tv4.setText(item.diamond);
    }
}
