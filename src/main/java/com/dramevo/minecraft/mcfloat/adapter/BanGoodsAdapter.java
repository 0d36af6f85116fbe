/*
 * A list adapter that draws each ban entry with its image, its name and either a selected or a
 * normal look, taken from the entry's own selected flag. The adapter keeps no selection state of
 * its own, so the row only changes after the entry's flag is changed and notifyDataSetChanged is
 * called. Each row is inflated once and then reused through a tag that holds its child views.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.BanGoods;

import java.util.List;

public class BanGoodsAdapter extends BaseAdapter {

    /**
     * The list is kept as it was passed in rather than copied, so changes made to it elsewhere
     * appear after notifyDataSetChanged.
     */
    private List<BanGoods> banGoodses;
    private Context context;

    public BanGoodsAdapter(Context context, List<BanGoods> banGoodses) {
        this.context = context;
        this.banGoodses = banGoodses;
    }

    @Override
    public int getCount() {
        return banGoodses.size();
    }

    @Override
    public Object getItem(int position) {
        return banGoodses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BanGoods banGoods = banGoodses.get(position);

        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; the holder stored as its tag
        // saves repeated findViewById calls when rows scroll back into view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ban_goods, null);
            viewHolder.ivBanNormalBg = (ImageView) convertView.findViewById(R.id.ivBanNormalBg);
            viewHolder.ivBanImage = (ImageView) convertView.findViewById(R.id.ivBanImage);
            viewHolder.tvBanName = (TextView) convertView.findViewById(R.id.tvBanName);
            viewHolder.ivBanSelectedBg = (ImageView) convertView.findViewById(R.id.ivBanSelectedBg);
            viewHolder.ivBanSelectState = (ImageView) convertView.findViewById(R.id.ivBanSelectState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.ivBanImage.setImageResource(banGoods.getImageId());
        viewHolder.tvBanName.setText(banGoods.getName());
        // Both branches set all three views that depend on selection, because a recycled row may
        // still carry the other state from the position it showed before.
        if (banGoods.isSelected()) {
            viewHolder.ivBanNormalBg.setVisibility(View.GONE);
            viewHolder.ivBanSelectedBg.setVisibility(View.VISIBLE);
            viewHolder.ivBanSelectState.setImageResource(R.drawable.ic_ban_selected);
        } else {
            viewHolder.ivBanNormalBg.setVisibility(View.VISIBLE);
            viewHolder.ivBanSelectedBg.setVisibility(View.GONE);
            viewHolder.ivBanSelectState.setImageResource(R.drawable.ic_ban_normal);
        }
        return convertView;
    }

    private class ViewHolder {

        private ImageView ivBanNormalBg;
        private ImageView ivBanSelectedBg;
        private ImageView ivBanImage;
        private TextView tvBanName;
        private ImageView ivBanSelectState;
    }
}
