/*
 * Binds prop rows that each show an icon and a quantity. Gold and diamond ids use bundled
 * drawables, while any other id is looked up in the props store and its image is loaded from the
 * stored URL. The quantity is written as plain text into a stroked text view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropsAdapter extends BaseItemAdapter {
    public PropsAdapter(Context context, List<PropsItem> propsItems, int list_item_realms_info_props) {
        super(context, propsItems, list_item_realms_info_props);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindProps(holder, (PropsItem) item);
    }

    /**
     * 绑定道具信息
     */
    public void bindProps(ViewHolder holder, PropsItem item) {
        ImageView toolImage = (ImageView) holder.getView(R.id.ivRealmsDetailToolImage);
        // TextUtils.equals accepts a null id, which then falls through to the store lookup.
        if (TextUtils.equals(item.getPropsId(), "gold")) {
            toolImage.setImageResource(R.drawable.ic_many_gold);
        } else if (TextUtils.equals(item.getPropsId(), "diamond")) {
            toolImage.setImageResource(R.drawable.ic_many_diamond);
        } else {
            PropsItem propsItem = PropsManage.newInstance().findById(item.getPropsId());
            // When the id is not found, no image is set and the view keeps whatever it showed
            // before.
            if (propsItem != null) {
                ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), toolImage);
            }
        }
        StrokeTextView billPlus = (StrokeTextView) holder.getView(R.id.tvRealmsDetailToolNum);
        billPlus.setText(String.valueOf(item.getQty()));
    }
}
