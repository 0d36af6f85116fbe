/*
 * Shows a grid of the user's dress items. For each cell, convert loads the icon, shows the worn
 * mark when the item's resource id is among the values of the shared worn map, and sets a click
 * listener that passes the item to the listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Grid of the user's dress items: each cell shows the item's icon, marked while the item is worn
 * (its resource id is among the worn resources); tapping a cell reports the item.
 */
public class DressAdapter extends BaseItemAdapter<DressItem> {

    public interface ItemClickListener {
        void OnItemClick(DressItem item);
    }

    /**
     * Shared with the other dress views and only read here. Only its values are compared, and its
     * keys are never used.
     */
    private final Map<Long, String> mWornResources;
    private final ItemClickListener mListener;

    public DressAdapter(Context context, List<DressItem> items, Map<Long, String> wornResources, int layoutId, ItemClickListener listener) {
        super(context, items, layoutId);
        mWornResources = wornResources;
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, final DressItem item) {
        ImageView icon = holder.getView(R.id.ivIcon);
        View worn = holder.getView(R.id.ivSelected);
        ImageLoader.getInstance().displayImage(item.getIconUrl(), icon);
        // Looks through every value in the map, so the mark shows when any worn slot holds this
        // resource id, and it is hidden again when a recycled cell shows an item that is not worn.
        worn.setVisibility(mWornResources.values().contains(item.getResourceId()) ? View.VISIBLE : View.GONE);
        // A new listener on each bind keeps the captured item in step with the cell's current
        // position.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (mListener != null) {
                    mListener.OnItemClick(item);
                }
            }
        });
    }
}
