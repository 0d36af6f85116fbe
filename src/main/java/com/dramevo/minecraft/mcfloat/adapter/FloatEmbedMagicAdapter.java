/*
 * An item adapter that shows each attribute as a checkbox with its name, a level label, and
 * buttons to lower and raise the level. Checking the box writes the selected flag back into the
 * attribute and refreshes the list, which works out again which buttons are enabled. The buttons
 * change the level in steps of 1 or 10 and also refresh. Level and selection are stored in the
 * attribute objects themselves, so callers that read those objects see every change.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.ArmsAttr;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;

import java.util.List;

public class FloatEmbedMagicAdapter extends BaseItemAdapter<ArmsAttr> {

    public FloatEmbedMagicAdapter(Context mContext, List<ArmsAttr> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, final ArmsAttr info) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.embedMagicCheckBox);
        Button subButton = (Button) holder.getView(R.id.embedMagicSubButton);
        TextView lvTextView = (TextView) holder.getView(R.id.embedMagicLevelTextView);
        Button addButton = (Button) holder.getView(R.id.embedMagicAddButton);

        checkBox.setText(info.getName());
        lvTextView.setText(String.format("LV %s", info.getLevel()));
        // The listener is attached before setChecked, so if a reused checkbox held a different
        // state, setChecked below fires it; it then stores the same value and refreshes once more.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setSelect(isChecked);
                notifyDataSetChanged();
            }
        });
        checkBox.setChecked(info.isSelect());

        // For levels that are multiples of 10, the range is 10 to 100; for other levels it is 0 to
        // getMax. For example, level 100 disables add and level 10 disables sub, while both
        // buttons always need the attribute to be selected.
        if (info.getLevel() % 10 == 0) {
            subButton.setEnabled(info.getLevel() > 10 && info.isSelect());
            addButton.setEnabled(info.getLevel() < 100 && info.isSelect());
        } else {
            subButton.setEnabled(info.getLevel() > 0 && info.isSelect());
			addButton.setEnabled(info.getLevel() < info.getMax() && info.isSelect());
        }

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step is 10 when the level is above getMax and 1 otherwise; with a max of 5,
                // level 30 goes down to 20 and level 3 goes down to 2.
                info.setLevel(info.getLevel() > info.getMax() ? info.getLevel() - 10 : info.getLevel() - 1);
                setEmbedMagicLv(info);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setLevel(info.getLevel() > info.getMax() ? info.getLevel() + 10 : info.getLevel() + 1);
                setEmbedMagicLv(info);
            }
        });
    }

    /**
     * This only refreshes the list; the click handler has already stored the new level in info.
     */
    private void setEmbedMagicLv(ArmsAttr info) {
        notifyDataSetChanged();
    }

    /**
     * 重置数据集
     */
    public void resetAllData(List<ArmsAttr> mDataList) {
        // The contents are replaced in place, so the base adapter keeps reading the same list
        // object.
        mData.clear();
        mData.addAll(mDataList);
        notifyDataSetChanged();
    }
}
