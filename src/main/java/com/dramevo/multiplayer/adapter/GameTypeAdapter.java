/*
 * Lists game types and disables the row for the type currently chosen. cloudMode decides which
 * stored key holds that choice: cloudScreenTypeId for TYPE_SELECTED, and gameTypeId for any other
 * mode. Each bind reads the value from LocalDataCache again, so a changed choice shows once the
 * list is redrawn.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.List;

public class GameTypeAdapter extends BaseItemAdapter {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SELECTED = 1;
    /**
     * Set once in the constructor; only TYPE_SELECTED switches the lookup to the cloud key.
     */
    private int cloudMode = TYPE_DEFAULT;

    public GameTypeAdapter(Context context, List<GameTypeItem> dataSource, int cloudMode, int layoutId) {
        super(context, dataSource, layoutId);
        this.cloudMode = cloudMode;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindGameType(holder, (GameTypeItem) item);
    }

    public void bindGameType(ViewHolder2 holder, final GameTypeItem gameType) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);

        int gameTypeId;
        if (TYPE_SELECTED == cloudMode) {
            gameTypeId = LocalDataCache.getInstance().getDefaultInteger("cloudScreenTypeId");
        } else {
            gameTypeId = LocalDataCache.getInstance().getDefaultInteger("gameTypeId");
        }

        tvName.setText(gameType.getTypeName());
        ivIcon.setImageResource(gameType.getIconResId());

        // The matching row is disabled to mark it as the current choice. Every other row is set
        // enabled again, because a reused row may still carry the disabled state from an earlier
        // item.
        if (gameTypeId == gameType.getGameType()) {
            tvName.setEnabled(false);
            ivIcon.setEnabled(false);
        } else {
            tvName.setEnabled(true);
            ivIcon.setEnabled(true);
        }
    }
}
