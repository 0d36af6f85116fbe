/*
 * Binds VipPrice rows to list items, each with a month check box and an optional bonus label, and
 * keeps one selected product id for all rows. A row is checked only when its product id equals
 * that id. setSelectedProductId redraws every row, while resetSelection only moves the id and
 * getSelectedItem only reads it. The bonus label shows only when the cached
 * "activity.super.player" flag is true and the month is 3, 6 or 12.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.List;

public class VipPriceAdapter4 extends BaseItemAdapter {

    /**
     * Starts as the text "null", a real string, so the equals check in bindItem and
     * getSelectedItem runs normally and no row is checked before a selection is made.
     */
    private String selectedProductId = "null";

    public VipPriceAdapter4(Context _context, List _data, int _layResId) {
        super(_context, _data, _layResId);
    }

    @Override
    public void convert(ViewHolder holder, Object data_) {
        VipPrice vipPrice = (VipPrice) data_;
        bindItem(holder, vipPrice);
    }

    public void bindItem(ViewHolder holder, VipPrice item) {
        CheckBox cbBuyMonth = (CheckBox) holder.getView(R.id.cbBuyMonth);
        TextView tvAdd = (TextView) holder.getView(R.id.tvAdd);
        cbBuyMonth.setText(String.valueOf(item.getMonth()));
        boolean activity_super_player = LocalDataCache.getInstance().getDefaultBoolean("activity.super.player", false);
        if (activity_super_player) {
            tvAdd.setVisibility(View.VISIBLE);
            // The helper can hide the label again and overrides the VISIBLE set just above: month
            // 12 yields 6, while month 5 yields 0 and GONE.
            int num = applyAddVisibility(item.getMonth(), tvAdd);
            tvAdd.setText(mContext.getString(R.string.daily_task_item_value, num));
        }
        else {
            tvAdd.setVisibility(View.GONE);
        }
        // Both branches set the state because row views are reused; without the false case a
        // recycled row could keep an old check.
        if (item.getProductId().equals(selectedProductId)) {
            cbBuyMonth.setChecked(true);
        }
        else {
            cbBuyMonth.setChecked(false);
        }
    }

    public void setSelectedProductId(String selectedProductId) {
        this.selectedProductId = selectedProductId;

        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first row with a matching id, or null when none matches, for
     * example after resetSelection on an empty list.
     */
    public VipPrice getSelectedItem() {
        for (Object obj : mData) {
            VipPrice item = (VipPrice) obj;
            if (item.getProductId().equals(selectedProductId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike setSelectedProductId this does not call notifyDataSetChanged, so the caller must
     * refresh the list before the new check shows.
     */
    public void resetSelection() {
        if (mData.size() != 0) {
            VipPrice item = (VipPrice) mData.get(0);
            this.selectedProductId = item.getProductId();
        }
        else {
            this.selectedProductId = "null";
        }
    }

    // Shows the bonus label for 3, 6 and 12 month plans and returns the bonus count
    private int applyAddVisibility(int month, TextView tvAdd) {
        // The starting value 3 is the one kept for month 6; month 3 gives 1, month 12 gives 6, and
        // any other month gives 0.
        int num = 3;
        if (month == 3) {
            tvAdd.setVisibility(View.VISIBLE);
            num = 1;
        }
        else if (month == 6) {
            tvAdd.setVisibility(View.VISIBLE);
        }
        else if (month == 12) {
            tvAdd.setVisibility(View.VISIBLE);
            num = 6;
        }
        else {
            tvAdd.setVisibility(View.GONE);
            num = 0;
        }
        return num;
    }
}
