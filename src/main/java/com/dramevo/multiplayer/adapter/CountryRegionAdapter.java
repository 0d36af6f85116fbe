/*
 * Shows one country or region name per list row; convert casts each item to CountryRegion, and
 * bindRegion writes its name into the name view without using any other field.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.CountryRegion;

import java.util.List;

public class CountryRegionAdapter extends BaseItemAdapter {
    public CountryRegionAdapter(Context context, List<CountryRegion> regions, int list_item_country_region) {
        super(context, regions, list_item_country_region);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindRegion(holder, (CountryRegion) item);
    }

    /**
     * 绑定国家地区信息
     */
    public void bindRegion(ViewHolder holder, CountryRegion region) {
        TextView userNameText = (TextView) holder.getView(R.id.tvName);
        // The name is written as given, with no formatting.
        userNameText.setText(region.getName());
    }
}
