/*
 * Popup menu with a region button and a world button. The constructor inflates the layout into a
 * popup 50dp wide, with wrapped height, a transparent background, focus and outside-touch
 * dismissal. A click on either button dismisses the popup, then reports 1 for region or 2 for
 * world to the listener if one is set.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class SwitchBroadcastTypeView extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private OnItemClickListener itemClickListener;

    public SwitchBroadcastTypeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.switch_broadcast_type_layout, null);
        setContentView(contentView);
        setWidth(dpToPx(context, 50));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentView.findViewById(R.id.btnRegion).setOnClickListener(this);
        contentView.findViewById(R.id.btnWorld).setOnClickListener(this);
    }

    public void showAt(View anchor) {
        // Drops down directly below the anchor, with no offset.
        this.showAsDropDown(anchor, 0, 0);
    }


    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 50dp at density 2.75 gives 137.5 +
        // 0.5, which truncates to 138.
        return (int) (dp * scale + 0.5f);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegion:
                // The popup closes before the listener runs, including when no listener is set.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(1);
                }
                break;
            case R.id.btnWorld:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onClick(2);
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
