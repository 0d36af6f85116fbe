/*
 * Right-side panel with one button that asks the client to send the player back to the territory's
 * birth point.
 */
package com.dramevo.minecraft.territory.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.router.Client;

/**
 * Describe：返回领地出生点
 */

public class TerritoryFloatBackBirthPointView extends RightPanel implements View.OnClickListener {

    public TerritoryFloatBackBirthPointView(Context context, View contentView, @IdRes int layoutId) {
        super(context, contentView, layoutId);
    }

    @Override
    protected void initView() {
        getViewById(R.id.btnBackBirthPoint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the birth point button is handled; any other id falls through without action.
        switch (v.getId()){
            case R.id.btnBackBirthPoint:
                Client.BackBornPosition();
                break;
            default:break;
        }
    }

}
