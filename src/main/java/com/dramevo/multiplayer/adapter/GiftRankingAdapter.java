/*
 * Binds rows of a gift ranking list. Each row's rank number comes from its adapter position, and
 * its value column shows charm or contribution depending on a mode set by setReceivedOrSend. Row
 * taps go to the base adapter's click listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.GiftRanks;

import java.util.List;

public class GiftRankingAdapter extends BaseAdapter<GiftRanks> {
    /**
     * Mode 0 shows charm in the value column; any other value shows contribution.
     */
    private int rankMode = 0;

    public GiftRankingAdapter(Context context, List<GiftRanks> data, @android.support.annotation.LayoutRes int layoutResId) {
        super(context, data, layoutResId);
    }

    public void setReceivedOrSend(int rankMode) {
        this.rankMode = rankMode;
    }

    @Override
    public void convert(final ViewHolder holder, final GiftRanks data) {
        ImageView ivRealmsRankingItemRank = (ImageView) holder.getView(R.id.ivRealmsRankingItemRank);
        TextView tvRealmsRankingItemRank = (TextView) holder.getView(R.id.tvRealmsRankingItemRank);
        TextView tvRealmsRankingItemName = (TextView) holder.getView(R.id.tvRealmsRankingItemName);
        TextView tvRealmsRankingItemLevel = (TextView) holder.getView(R.id.tvRealmsRankingItemLevel);
        TextView tvRealmsRankingItemKillNum = (TextView) holder.getView(R.id.tvRealmsRankingItemKillNum);

        // Only the first three rows show the rank image. The rank number is position plus one, so
        // row 0 reads 1.
        if (holder.getAdapterPosition() < 3)
            ivRealmsRankingItemRank.setVisibility(View.VISIBLE);
        else
            ivRealmsRankingItemRank.setVisibility(View.GONE);
        tvRealmsRankingItemRank.setText(String.valueOf(holder.getAdapterPosition() + 1));
        tvRealmsRankingItemName.setText(data.getNickName());
        tvRealmsRankingItemLevel.setText(String.valueOf(data.getLv()));
        tvRealmsRankingItemKillNum.setText(String.valueOf(rankMode == 0 ? data.getCharm() : data.getContribute()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the base adapter has a listener.
                if (mOnClickListener != null)
                    mOnClickListener.onClickListener(holder, data);
            }
        });
    }
}
