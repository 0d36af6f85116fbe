/*
 * Shows each occupation's name in a list row and greys out the one whose id equals the chosen id.
 * convert casts every item to Occupation and hands it to bindOccupation. setSelectedId only stores
 * the id, so rows already on screen keep their old state until the list is bound again.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Occupation;

import java.util.List;

/**
 * Adapter for the occupation list; the selected entry is shown disabled.
 */
public class TeamCareerChoiceAdapter extends BaseItemAdapter {

    /**
     * Compared by value with each occupation's id on every bind, so every row carrying that id is
     * greyed out, not just one.
     */
    private int selectedId;

    /**
     * The list goes to the base adapter as it is, and every element must be an Occupation, or the
     * cast in convert fails.
     */
    public TeamCareerChoiceAdapter(Context context, List<Occupation> occupations, int list_item_occupation) {
        super(context, occupations, list_item_occupation);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindOccupation(holder, (Occupation) item);
    }

    /**
     * Stores the id without refreshing; the caller must rebind the list for the change to show.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * 绑定职业信息
     */
    public void bindOccupation(ViewHolder holder, Occupation occu) {
        TextView userNameText = (TextView) holder.getView(R.id.tvUserName);
        userNameText.setText(occu.getName());
        // Disabled only when its id matches selectedId; that field is 0 until set, so an
        // occupation with id 0 starts out disabled.
        userNameText.setEnabled(selectedId != occu.getId());
    }
}
