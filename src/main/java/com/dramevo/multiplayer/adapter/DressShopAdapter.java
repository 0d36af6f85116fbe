/*
 * Shows a grid of the dress shop's items. For each cell, convert shows the icon, name and price
 * with a currency icon, marks the item when its resource id is among the values of the shared
 * tried-on map, and passes taps to the listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Grid of the dress shop's items: icon, name and price (in diamonds for currency 1, else gold
 * bricks), marked while being tried on; tapping a cell reports the item.
 */
public class DressShopAdapter extends BaseItemAdapter<ShopDecorationInfo> {

    public interface ItemClickListener {
        void OnItemClick(ShopDecorationInfo item);
    }

    private final Map<Long, String> mWornResources;
    private final ItemClickListener mListener;

    public DressShopAdapter(Context context, List<ShopDecorationInfo> items, Map<Long, String> wornResources, int layoutId, ItemClickListener listener) {
        super(context, items, layoutId);
        mWornResources = wornResources;
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, final ShopDecorationInfo item) {
        ImageView icon = holder.getView(R.id.ivIcon);
        TextView name = holder.getView(R.id.tvName);
        TextView price = holder.getView(R.id.tvPrice);
        View worn = holder.getView(R.id.ivSelected);
        ImageLoader.getInstance().displayImage(item.getIconUrl(), icon);
        name.setText(item.getName());
        price.setText(String.valueOf(item.getPrice()));
        // Currency 1 puts the diamond icon on the left of the price, and any other value puts the
        // gold icon there.
        price.setCompoundDrawablesWithIntrinsicBounds(item.getCurrency() == 1 ? R.drawable.ic_diamonds : R.drawable.ic_gold, 0, 0, 0);
        // An item is marked when any value of the map equals its resource id, and the mark is
        // hidden again for recycled cells that are not tried on.
        worn.setVisibility(mWornResources.values().contains(item.getResourceId()) ? View.VISIBLE : View.GONE);
        // A new listener on each bind. A null listener means taps do nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnItemClick(item);
                }
            }
        });
    }
}
