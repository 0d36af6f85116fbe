/*
 * Binds props items: an icon loaded through Universal Image Loader with the app's cached display
 * options, a name, and then one of two displays. In quantity mode a row shows how many of the item
 * there are. In price mode it shows the price, a gold or diamond icon, and a marker on the item
 * whose id equals selectedPropsId. A highlighted flag picks the price text colour.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftPropsAdapter extends BaseItemAdapter<PropsItem> {

    private boolean showQuantity;
    private boolean highlighted;

    /**
     * Starts at a fixed props id; only price mode compares against it.
     */
    private String selectedPropsId = "gift.flower9";

    /**
     * This constructor uses quantity mode without highlighting.
     */
    public GiftPropsAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
        showQuantity = true;
        highlighted = false;
    }

    @Override
    public void convert(ViewHolder2 holder, PropsItem item) {
        bindProps(holder, item);
    }

    public GiftPropsAdapter(Context context, boolean showQuantity, List<PropsItem> mData, int layoutId, boolean highlighted) {
        super(context, mData, layoutId);
        this.showQuantity = showQuantity;
        this.highlighted = highlighted;
    }

    public void bindProps(ViewHolder2 holder, PropsItem item) {

        ImageView ivGiftIcon = holder.getView(R.id.ivGiftIcon);
        TextView tvName = holder.getView(R.id.tvName);
        ImageView ivPropsPayment = holder.getView(R.id.ivPropsPayment);
        TextView tvGiftPrice = holder.getView(R.id.tvGiftPrice);
        TextView tvPropsPrice = holder.getView(R.id.tvPropsPrice);
        LinearLayout llPropsPrice = holder.getView(R.id.llPropsPrice);
        ImageView ivSelected = holder.getView(R.id.ivSelected);

        ImageLoader.getInstance().displayImage(item.getPropsUrl(), ivGiftIcon, App.buildCachedDisplayOptions());
        tvName.setText(item.getPropsName());

        // Quantity mode hides the price block and shows the item's quantity in its place.
        if (showQuantity) {
            llPropsPrice.setVisibility(View.GONE);
            tvGiftPrice.setVisibility(View.VISIBLE);
            tvGiftPrice.setText(String.valueOf(item.getQty()));
        } else {
            llPropsPrice.setVisibility(View.VISIBLE);
            tvGiftPrice.setVisibility(View.GONE);
            // The int cast drops any fractional part, so a price of 9.9 would show as 9.
            tvPropsPrice.setText(String.format("%s", (int) item.getPropsPrice()));
            // getPayType must be non-null here; every value other than "gold" gets the diamond
            // icon.
            if (item.getPayType().equals("gold")) {
                ivPropsPayment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_gold));
            } else {
                ivPropsPayment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_diamonds));
            }

            if (item.getPropsId().equals(selectedPropsId)) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }
        }

        // The colour is set in both modes, even when the price block is hidden.
        tvPropsPrice.setTextColor(highlighted ? (mContext.getResources().getColor(R.color.white)) :
                                            (mContext.getResources().getColor(R.color.text_hint_content_color)));
    }

    /**
     * Does not redraw by itself, so callers must call notifyDataSetChanged for the marker to move.
     */
    public void setSelectedPropsId(String id) {
        selectedPropsId = id;
    }

}
