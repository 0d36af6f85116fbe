/*
 * Fills each settings row with the item's title and details text. It holds no state of its own and
 * attaches no listeners, so the rows only display text.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GameSettingItem;

import java.util.List;

public class GameSettingAdapter extends CommonAdapter<GameSettingItem> {

    public GameSettingAdapter(Context context, List<GameSettingItem> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GameSettingItem info) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvDetails = holder.getView(R.id.tvDetails);

        tvTitle.setText(info.getTitle());
        tvDetails.setText(info.getDetails());
    }
}
