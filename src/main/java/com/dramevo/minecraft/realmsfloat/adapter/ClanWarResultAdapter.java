/*
 * Binds clan war result entries to list rows: convert casts each item to a
 * ClanWarResultPk.ResultEntry, and bindResult fills the row's seven text views from that entry's
 * fields.
 */
package com.dramevo.minecraft.realmsfloat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.router.clanwar.ClanWarResultPk;

import java.util.List;

public class ClanWarResultAdapter extends BaseItemAdapter {

    public ClanWarResultAdapter(Context context, List mData,int mLayoutId) {
        super(context, mData, mLayoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindResult(holder,(ClanWarResultPk.ResultEntry)item);
    }

    public void bindResult(ViewHolder2 holder, ClanWarResultPk.ResultEntry entry){
        TextView tvRanking = holder.getView(R.id.tvRanking);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvTribeName = holder.getView(R.id.tvTribeName);
        TextView tvKillOrDie = holder.getView(R.id.tvKillOrDie);
        TextView tvCaptureFlagNum = holder.getView(R.id.tvCaptureFlagNum);
        TextView tvWinOrLose = holder.getView(R.id.tvWinOrLose);
        TextView tvIntegral = holder.getView(R.id.tvIntegral);


        // rank and flags go through String.valueOf so they show as digits.
        tvRanking.setText(String.valueOf(entry.rank));
        tvName.setText(entry.name);
        tvTribeName.setText(entry.clanName);
        tvKillOrDie.setText(entry.killanddie);
        tvCaptureFlagNum.setText(String.valueOf(entry.flags));
        // Only isWin equal to 1 counts as a win; any other value, such as 0 or 2, shows the lose
        // text.
        tvWinOrLose.setText(mContext.getText(entry.isWin == 1?R.string.tribe_war_win:R.string.tribe_war_lose));
        tvIntegral.setText(entry.score);

        // The colour uses the same isWin == 1 test as the label above, so text and colour always
        // agree.
        tvWinOrLose.setTextColor(entry.isWin == 1? Color.parseColor("#23F70E"):Color.parseColor("#F52B24"));

    }



}
