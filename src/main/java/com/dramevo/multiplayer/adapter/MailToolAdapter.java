/*
 * Shows the items attached to a mail, each as an image loaded through the image loader plus its
 * quantity. Every row shows one adapter-wide checked flag on two disabled check boxes, so the user
 * cannot tick rows one by one. toggleChecked flips the flag for all rows and redraws, and
 * isChecked reports it.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MailToolAdapter extends BaseAdapter {

    private Context context;
    private List<PropsItem> items;
    private boolean checked;

    public MailToolAdapter(Context context, List<PropsItem> items, boolean checked) {

        this.context = context;
        this.items = items;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PropsItem item = items.get(position);

        // A new row is inflated on every call and convertView is not used, so no state from
        // another row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.list_mail_message_tool_item, null, false);

        ImageView toolImage = (ImageView) view.findViewById(R.id.ivMailMessageToolImage);
        TextView toolNum = (TextView) view.findViewById(R.id.tvMailMessageToolNum);
        CheckBox cbMailMessageToolState1 = (CheckBox) view.findViewById(R.id.cbMailMessageToolState1);
        CheckBox cbMailMessageToolState2 = (CheckBox) view.findViewById(R.id.cbMailMessageToolState2);

        ImageLoader.getInstance().displayImage(item.getPropsUrl(), toolImage);
        toolNum.setText(String.valueOf(item.getQty()));

        // The disabled boxes only mirror the flag; taps on them do not change it.
        cbMailMessageToolState1.setEnabled(false);
        cbMailMessageToolState2.setEnabled(false);

        cbMailMessageToolState1.setChecked(checked);
        cbMailMessageToolState2.setChecked(checked);

        return view;
    }

    public void toggleChecked() {

        // One flag covers every row, so a single call re-marks the whole list.
        checked = !checked;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return checked;
    }
}
