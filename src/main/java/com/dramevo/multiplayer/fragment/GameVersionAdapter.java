/*
 * Binds GameVersionItem entries into list rows, showing each version name. The row whose id
 * matches the "gameVersionId" int stored through SharedUtil has its icon and label disabled.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.util.SharedUtil;

import java.util.List;

public class GameVersionAdapter extends CommonAdapter<GameVersionItem> {
    public GameVersionAdapter(Context context, List<GameVersionItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final GameVersionItem info) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvVersionName = (TextView) holder.getView(R.id.tvVersionName);
        tvVersionName.setText(info.getVerName());
        // The stored id is read on every bind, so a changed selection appears the next time rows
        // are bound. Both branches set the enabled state explicitly, so a row never keeps the
        // state left from an earlier item.
        if (SharedUtil.NewInstance(mContext).getInt("gameVersionId") == info.getId()) {
            ivIcon.setEnabled(false);
            tvVersionName.setEnabled(false);
        } else {
            ivIcon.setEnabled(true);
            tvVersionName.setEnabled(true);
        }
    }
}
