/*
 * Singleton window: newInstance creates it once, and recycle clears the static so the next game
 * gets a new one. initView inflates the layout and wires the hide button and the tab group.
 * initData binds the member list to the controller's users, builds the two side panels and maps
 * each radio button to its panel. Checking a button shows only that panel.
 */
package com.dramevo.minecraft.territory.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramevo.minecraft.base.FloatWindowBase;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatTribeMemberAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

/**
 * Float window over a tribe territory game: the territory's remaining time, and tabs with the
 * tribe members in the territory, the territory settings and the way back to the birth point.
 * One instance while the game runs.
 */
public class TerritoryWindow extends FloatWindowBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set only by newInstance and cleared by recycle, so a repeated newInstance ignores its new
     * context until recycle has run.
     */
    private static TerritoryWindow mMe;

    private TextView tvRemainTime;
    private TerritoryFloatTribeMemberAdapter memberAdapter;
    private SparseArray<View> tabViews;

    public static TerritoryWindow newInstance(Context context) {
        if (mMe == null) {
            mMe = new TerritoryWindow(context);
        }
        return mMe;
    }

    /**
     * Null while no territory game shows its window.
     */
    public static TerritoryWindow getMe() {
        return mMe;
    }

    private TerritoryWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.float_territory_window_main_layout);
        getViewById(R.id.hide).setOnClickListener(this);
        ((RadioGroup) getViewById(R.id.rgMain)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        tvRemainTime = getViewById(R.id.tvRemainTime);

        memberAdapter = TerritoryFloatTribeMemberAdapter.newInstance(mContext, mController.getUserList(),
                R.layout.list_item_float_territory_member, (TextView) getViewById(R.id.tvPlayerNum));
        ((ListView) getViewById(R.id.lvTribeMember)).setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();

        new TerritoryFloatTerritoryManageView(mContext, mContentView, R.id.rightViewManage);
        new TerritoryFloatBackBirthPointView(mContext, mContentView, R.id.rightViewBackBirthPoint);

        // Filled before rbMember is checked below, because checking it calls onCheckedChanged,
        // which walks this map; the reverse order would hit a null map. A new tab needs an entry
        // here.
        tabViews = new SparseArray<View>();
        tabViews.put(R.id.rbMember, getViewById(R.id.rightViewMember));
        tabViews.put(R.id.rbManage, getViewById(R.id.rightViewManage));
        tabViews.put(R.id.rbBackBirthPoint, getViewById(R.id.rightViewBackBirthPoint));
        ((RadioButton) getViewById(R.id.rbMember)).setChecked(true);
    }

    @Override
    protected void windowShow(boolean isShow) {
        // Refreshes only when the window is shown, so member changes made while it is hidden
        // appear the next time it opens.
        if (isShow) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    public void updateTerritoryRemainTime(String remainTime) {
        tvRemainTime.setText(remainTime);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hide) {
            showMenu();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Every panel whose key is not checkedId is set GONE, so exactly one panel shows for a
            // mapped id and none for any other id.
            tabViews.valueAt(i).setVisibility(tabViews.keyAt(i) == checkedId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // Cleared after the base recycle, so getMe returns null and the next newInstance builds a
        // fresh window for the next game.
        mMe = null;
    }
}
