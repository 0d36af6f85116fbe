/*
 * Dropdown popup with a radio group that chooses between ranking by kill and by killed. The
 * constructor inflates and configures it at once. Each check change reports 0 or 1 to the listener
 * and closes the popup, and showAt places it below an anchor.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class SwitchGiftRankingView extends PopupWindow
        implements RadioGroup.OnCheckedChangeListener
{

    private Context context;
    private View contentView;
    private OnItemClickListener listener;

    public SwitchGiftRankingView(Context context, OnItemClickListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel for positive values. For
     * example, 163 dp at density 2.0 gives 326.5, stored as 326.
     */
    public int dpToPx(Context context, float dp)
    {
        return (int)(0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    public void initView()
    {
        contentView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.switch_new_gift_ranking_layout, null);
        setContentView(contentView);
        setWidth(dpToPx(context, 163.0F));
        // -2 is LayoutParams.WRAP_CONTENT, so the height follows the inflated content.
        setHeight(-2);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background, here the transparent ColorDrawable(0), together with focusable
        // and outside-touchable settings lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        ((RadioGroup)this.contentView.findViewById(R.id.rgRealmsRankingBy)).setOnCheckedChangeListener(this);
        ((RadioButton)this.contentView.findViewById(R.id.rbRealmsRankingByKill)).setChecked(true);
    }

    /**
     * Also reached from initView: if the kill button was not already checked in the layout,
     * checking it there sends 0 to the listener and calls dismiss during construction.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.rbRealmsRankingByKill:
                if (listener != null)
                    listener.onClick(0);
                break;
            case R.id.rbRealmsRankingByKilled:
                if (listener != null)
                    listener.onClick(1);
                break;
        }
        // Runs for any checked id, including ones not matched above.
        dismiss();
    }

    public void showAt(View anchor)
    {
        // Offsets of zero align the popup's top-left corner with the anchor's bottom-left corner.
        showAsDropDown(anchor, 0, 0);
    }

    public static abstract interface OnItemClickListener
    {
        public abstract void onClick(int position);
    }
}
