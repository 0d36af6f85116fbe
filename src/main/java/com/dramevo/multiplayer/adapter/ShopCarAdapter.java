/*
 * Binds one cart row per ShopDecorationInfo: icon, name, price with a currency icon, and time
 * left. For example, an item not yet bought, priced 30 in currency 1, shows 30 with the diamond
 * icon, while an item already bought shows 0.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the dress shop cart: icon, name, price (diamonds for currency 1, else gold bricks; 0
 * for an item already bought) and how long the item lasts.
 */
public class ShopCarAdapter extends BaseItemAdapter<ShopDecorationInfo> {

    public ShopCarAdapter(Context context, List<ShopDecorationInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, ShopDecorationInfo item) {
        ImageView icon = holder.getView(R.id.ivIcon);
        TextView name = holder.getView(R.id.tvName);
        TextView price = holder.getView(R.id.tvPrice);
        TextView time = holder.getView(R.id.tvTime);
        ImageLoader.getInstance().displayImage(item.getIconUrl(), icon);
        name.setText(item.getName());
        // A hasPurchase of 0 means not bought; any other value shows a price of 0.
        price.setText(String.valueOf(item.getHasPurchase() == 0 ? item.getPrice() : 0));
        // Currency 1 gets the diamond icon, and every other value gets the gold icon.
        price.setCompoundDrawablesWithIntrinsicBounds(item.getCurrency() == 1 ? R.drawable.ic_diamonds : R.drawable.ic_gold, 0, 0, 0);
        // The expire value is inserted as text into the time-left string; the string resource
        // decides the unit shown.
        time.setText(mContext.getString(R.string.dress_shop_car_time_left, String.valueOf(item.getExpire())));
    }
}
