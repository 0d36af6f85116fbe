/*
 * Lists game versions by name and disables the row whose id matches the gameVersionId stored in
 * LocalDataCache, which marks the current version. The stored value is read again on every bind.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.List;

public class GameVersionAdapter extends BaseItemAdapter {

    public GameVersionAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindGameVersion(holder, (GameVersionItem) item);
    }

    public void bindGameVersion(ViewHolder2 holder, final GameVersionItem gameVersion) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvVersionName = (TextView) holder.getView(R.id.tvVersionName);

        tvVersionName.setText(gameVersion.getVerName());

        // Both branches set the enabled state, so a reused row that was disabled for the current
        // version does not stay disabled when it shows another version.
        if (LocalDataCache.getInstance().getDefaultInteger("gameVersionId") == gameVersion.getId()) {
            ivIcon.setEnabled(false);
            tvVersionName.setEnabled(false);
        } else {
            ivIcon.setEnabled(true);
            tvVersionName.setEnabled(true);
        }
    }
}
