/*
 * Lists maps as named checkboxes of which at most one is ticked. A tick stores that TribeMap as
 * the choice and refreshes the list, and every bind ticks a row only when its map is that same
 * object. getSelectedMap hands the choice back, and it is null until a row has been ticked.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.TribeMap;

import java.util.List;

/**
 * A single-choice list of maps; the choice is kept by reference in selectedMap.
 */
public class TribeLocalMapAdapter extends BaseItemAdapter {

    /**
     * Compared by identity (==), so a map with the same content but a different instance, for
     * example after the list is reloaded, does not show as selected.
     */
    private TribeMap selectedMap;

    public TribeLocalMapAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindMap(viewHolder, (TribeMap) object);
    }

    public void bindMap(ViewHolder2 viewHolder2, final TribeMap map) {
        CheckBox cb = viewHolder2.getView(R.id.cbMapName);
        cb.setText(map.getMapName());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking never clears the selection, so once a map is chosen some map
                    // always stays selected.
                    selectedMap = map;
                }
                // Rebinding unchecks every other row, because each row compares itself with
                // selectedMap.
                notifyDataSetChanged();
            }
        });
        cb.setChecked(selectedMap == map);
    }

    /**
     * Keeps returning the last ticked map even after it has left the list, since nothing here ever
     * clears it.
     */
    public TribeMap getSelectedMap() {
        return selectedMap;
    }
}
