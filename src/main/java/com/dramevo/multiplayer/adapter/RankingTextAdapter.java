/*
 * Shows ranking names in rows and marks the row whose subtitle equals the selected subtitle by
 * disabling its text and icon. A row tap goes to the registered listener, then that row's subtitle
 * becomes the selected one and the whole list is redrawn so the mark moves.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.RankingText;

import java.util.List;

public class RankingTextAdapter extends BaseItemAdapter {

    /**
     * Compared against each item's subtitle with equals called on the item side, so a null here
     * simply matches no row.
     */
    private String selectedSubTitle;
    private RankingClickListener clickListener;

    public interface RankingClickListener {
        void onRankingClick(RankingText rankingText);
    }

    public RankingTextAdapter(Context context, List<RankingText> mDatas, int layoutId, String subTitle) {
        super(context, mDatas, layoutId);
        this.selectedSubTitle = subTitle;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object item) {
        bindView(viewHolder, (RankingText) item);
    }

    public void bindView(ViewHolder2 holder, final RankingText rankingText) {
        TextView tv = (TextView) holder.getView(R.id.rbRealmsRankingByKill);
        ImageView iv = (ImageView) holder.getView(R.id.ivRankIcon);
        tv.setText(rankingText.getName());
        if (rankingText.getSubTitle().equals(selectedSubTitle)) {
            iv.setEnabled(false);
            tv.setEnabled(false);
        } else {
            iv.setEnabled(true);
            tv.setEnabled(true);
        }
        // The click listener is set again on every bind because a recycled row view would
        // otherwise keep a closure over the item it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener a tap does nothing, not even moving the selection.
                if (clickListener != null) {
                    clickListener.onRankingClick(rankingText);
                    updateSelectedSubTitle(rankingText.getSubTitle());
                }
            }
        });
    }

    private void updateSelectedSubTitle(String subTitle) {
        selectedSubTitle = subTitle;
        notifyDataSetChanged();
    }

    public void setOnRankingClickListener(RankingClickListener listener) {
        clickListener = listener;
    }

}
