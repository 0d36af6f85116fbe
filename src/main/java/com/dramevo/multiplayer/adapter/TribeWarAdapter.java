/*
 * Lists route entries, each showing its name and current/max count. Tapping a row passes the
 * holder and the route to the base adapter's mOnClickListener, if one is set.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.lanlalin.messaging.dispatcher.RouteInfo;

import java.util.List;

public class TribeWarAdapter extends BaseAdapter<RouteInfo> {

    public TribeWarAdapter(Context context, List<RouteInfo> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final RouteInfo item) {
        ImageView ivTribeWarIcon = holder.getView(R.id.ivTribeWarIcon);
        TextView tvTribeWarName = holder.getView(R.id.tvTribeWarName);
        TextView tvTribeWarNum = holder.getView(R.id.tvTribeWarNum);

        // For example, a current count of 3 and a max of 10 show as "3/10".
        tvTribeWarNum.setText(String.format("%s/%s", item.getCurrentCount(), item.getMaxCount()));
        tvTribeWarName.setText(item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, item);
                }
            }
        });
    }
}
