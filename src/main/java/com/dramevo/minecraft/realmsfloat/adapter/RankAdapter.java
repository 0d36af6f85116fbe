/*
 * Binds BuildGameRank entries to ranking rows, showing rank, name and score as text.
 */
package com.dramevo.minecraft.realmsfloat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.router.BuildGameRank;

import java.util.List;

public class RankAdapter extends BaseItemAdapter {

    public RankAdapter(Context context, List mData,int mLayoutId) {
        super(context, mData, mLayoutId);

    }


    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindRank(holder,(BuildGameRank)item);
    }

    public void bindRank(ViewHolder2 holder, BuildGameRank buildGameRank){

        TextView tvRanking = holder.getView(R.id.tvRanking);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvScore = holder.getView(R.id.tvScore);
        // Each value goes through String.valueOf, so a numeric rank or score shows as digits and a
        // null name would show as the text null.
        tvRanking.setText(String.valueOf(buildGameRank.getRank()));
        tvName.setText(String.valueOf(buildGameRank.getName()));
        tvScore.setText(String.valueOf(buildGameRank.getScore()));
    }


}
