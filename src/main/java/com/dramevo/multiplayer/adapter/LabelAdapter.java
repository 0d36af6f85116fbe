/*
 * Shows exactly four label slots whatever the list holds: labels fill the first slots as disabled,
 * read-only text, and slots with no label are made invisible. Only the first four labels of a
 * longer list can appear.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.List;

public class LabelAdapter extends BaseItemAdapter<String> {

    @Override
    public void convert(ViewHolder2 holder, String item) {
        bindLabel(holder, item);
    }

    public LabelAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    public String getLabel(int position) {
        // Positions past the list give null, which bindLabel treats as an empty slot.
        return position < mData.size() ? mData.get(position) : null;
    }

    public void bindLabel(ViewHolder2 holder, String label) {

        final TextView textView = holder.getView(R.id.cbLabel);
        if (label == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the four-slot layout
            // does not shift.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Disabling the view turns the label into display-only text.
            textView.setEnabled(false);
            textView.setText(label);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
