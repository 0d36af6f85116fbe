/*
 * Each row is a named honor group: binding sets the group name and gives the row's nested GridView
 * a new HonorAdapter over that group's honors. That HonorAdapter is built with its short
 * constructor, so the nested cells only show name toasts and cannot be picked.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HonorWall;

import java.util.List;

public class HonorWallAdapter extends BaseItemAdapter<HonorWall> {

    @Override
    public void convert(ViewHolder2 holder, HonorWall item) {
        bindHonorWall(holder, item);
    }

    public HonorWallAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
    }

    public void bindHonorWall(ViewHolder2 holder, HonorWall honorWall) {

        TextView tvGroupName = holder.getView(R.id.tvGroupName);
        GridView gvHonor = holder.getView(R.id.gvHonor);


        // A new nested adapter is created on every bind, so the inner grid is rebuilt whenever the
        // row is bound again.
        HonorAdapter groupItemAdapter = new HonorAdapter(mContext,
                honorWall.getItem(), R.layout.list_honor_item);
        gvHonor.setAdapter(groupItemAdapter);
        tvGroupName.setText(honorWall.getGroupName());
    }
}
