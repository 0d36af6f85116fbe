/*
 * Binds the user's owned props to rows that hide the price area and relabel the button as Use. The
 * title joins the prop name with its quantity, and the button is enabled only for the two speaker
 * prop ids.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * desc: 我的道具
 */
public class MyPropsAdapter extends BaseAdapter<PropsItem> {

    public MyPropsAdapter(Context context, List<PropsItem> list, @LayoutRes int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void convert(ViewHolder holder, final PropsItem item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvPropsTitle);
        TextView tvDesc = (TextView) holder.getView(R.id.tvPropsDesc);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivPropsIcon);
        Button btnEnter = (Button) holder.getView(R.id.btnPropsBuy);
        LinearLayout llPrice = (LinearLayout) holder.getView(R.id.llPropsPrice);

        llPrice.setVisibility(View.GONE);
        btnEnter.setText(mContext.getString(R.string.use));

        // For example, name Speaker with qty 2 shows as Speaker(2).
        tvTitle.setText(item.getPropsName() + "(" + item.getQty() + ")");
        ImageLoader.getInstance().displayImage(item.getPropsUrl(), ivIcon);
        tvDesc.setText(item.getPropsDesc());

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (item.getPropsId()) {
                    case "small-speaker":

                        break;
                    case "big-speaker":
                        break;
                }
            }
        });

        // Switching on a String throws if getPropsId returns null, so every item needs an id; any
        // id other than the two listed disables the button.
        switch (item.getPropsId()) {
            case "small-speaker":
            case "big-speaker":
                btnEnter.setEnabled(true);
                break;
            default:
                btnEnter.setEnabled(false);
        }

    }
}
