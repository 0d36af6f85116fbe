/*
 * Shows a drop-down popup holding a list of strings and reports which one was tapped. initView
 * sizes the popup to 120dp wide, makes it focusable and closable by an outside touch, and binds
 * the strings to a ListView. onItemClick closes the popup and passes the position and id to the
 * OnMoreItemClickListener, if one is set.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.List;

public class More extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private List<String> items;
    private View contentView;

    public More(Context context, List<String> list) {
        super(context);
        this.context = context;
        this.items = list;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.more_layout, null);
        setContentView(contentView);

        this.setWidth(dpToPx(context, 120));// 设置控件的长度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // Setting a background drawable, here fully transparent, is what lets outside touches
        // dismiss a PopupWindow on older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // A failure here is only logged, which leaves the popup without a list adapter or click
        // handling.
        try {
            listView = (ListView) contentView.findViewById(R.id.lv);
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.list_more_item, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAtAnchor(View anchor) {
        // The negative offsets shift the popup slightly left and up from the anchor's bottom-left
        // corner.
        this.showAsDropDown(anchor, dpToPx(context, -2), dpToPx(context, -3));
    }

    public int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 and then truncates toward zero: at density 2.0, 120 gives 240, but -2 gives
        // -3.5, which truncates to -3.
        return (int)(value * scale + 0.5f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then passes the adapter's position and row id to the listener.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onClick(position, id);
        }
    }

    private OnMoreItemClickListener itemClickListener;
    public void setItemClickListener(OnMoreItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnMoreItemClickListener {
        public void onClick(int position, long id);
    }

}
