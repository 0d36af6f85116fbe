/*
 * Shows the props for sale with name, description, icon, price and a diamond or gold currency
 * icon. changeAllData rebuilds the adapter's own list, dropping VIP props when the account already
 * has VIP, and then refreshes all rows. Buy taps go to the click listener held by the base
 * adapter.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * desc: 道具商城
 */
public class PropsMallAdapter extends BaseAdapter<PropsItem> {

    public PropsMallAdapter(Context context, List<PropsItem> list, @LayoutRes int resourceId) {
        super(context, list, resourceId);
    }

    public void changeAllData(List<PropsItem> list) {
        // Clears the adapter's list in place before copying, so the argument must not be that same
        // list object or it would be emptied before the copy.
        mData.clear();
        if (AccountCenter.NewInstance().getVip() > 0) {
            // VIP 用户不再显示 VIP 道具
            for (PropsItem item : list) {
                // A case-sensitive substring test: vip-month is dropped, while VIP-month is kept.
                if (!item.getPropsId().contains("vip")) {
                    mData.add(item);
                }
            }
        } else {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder holder, final PropsItem props) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvPropsTitle);
        TextView tvDesc = (TextView) holder.getView(R.id.tvPropsDesc);
        TextView tvPrice = (TextView) holder.getView(R.id.tvPropsPrice);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivPropsIcon);
        ImageView ivPayment = (ImageView) holder.getView(R.id.ivPropsPayment);
        Button btnBuy = (Button) holder.getView(R.id.btnPropsBuy);

        tvTitle.setText(props.getPropsName());
        tvDesc.setText(props.getPropsDesc());
        ImageLoader.getInstance().displayImage(props.getPropsUrl(), ivIcon);
        tvPrice.setText(String.valueOf(props.getPropsPrice()));
        // Only the exact value diamond shows the diamond icon and every other value shows gold; a
        // null payType would throw here.
        if (props.getPayType().equals("diamond")) {
            ivPayment.setImageResource(R.drawable.ic_diamonds);
        } else {
            ivPayment.setImageResource(R.drawable.ic_gold);
        }

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy action is left to the owner of the base adapter's click listener;
                // nothing happens when none is set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, props);
                }
            }
        });
    }
}
