/*
 * Lists VIP prices, where each row's root view is itself the TextView. The row whose product id
 * equals selectedProductId is disabled so it reads as chosen. A tap stores that product id,
 * redraws all rows and then passes the price to the VipPriceAdapter2 listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.VipPrice;

import java.util.List;

public class VipPriceAdapter3 extends BaseItemAdapter {
    private VipPriceAdapter2.OnVipPriceClickListener listener;

    /**
     * Starts empty, so no row is disabled until a tap or a call to setSelectedProductId.
     */
    private String selectedProductId = "";

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        VipPrice vipPrice = (VipPrice) item;
        bindVipPrice(holder, vipPrice);
    }


    public VipPriceAdapter3(Context context, List<VipPrice> data, int layoutResId, VipPriceAdapter2.OnVipPriceClickListener listener) {
        super(context, data, layoutResId);
        this.listener = listener;
    }

    public void bindVipPrice(ViewHolder2 holder, final VipPrice vipPrice) {
        TextView tvPrice = (TextView) holder.getConvertView();
        // The int cast drops any fractional part of the price before it is formatted.
        tvPrice.setText(String.format("%s", (int) vipPrice.getPrice()));
        // getProductId must not return null, or equals throws NullPointerException.
        tvPrice.setEnabled(!vipPrice.getProductId().equals(selectedProductId));

        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is recorded and the list redrawn before the listener runs.
                setSelectedProductId(vipPrice.getProductId());
                if (listener != null) {
                    listener.onItemClick(vipPrice);
                }
            }
        });
    }

    public interface PriceClickListener {
        void onPriceClick(VipPrice vipPrice);
    }

    public void setSelectedProductId(String selectedProductId) {
        this.selectedProductId = selectedProductId;
        notifyDataSetChanged();
    }
}
