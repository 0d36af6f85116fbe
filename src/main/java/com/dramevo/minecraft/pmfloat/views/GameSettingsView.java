/*
 * Panel holding a game-mode radio group and six toggles, all of which report to this object as
 * their change listener. initView looks up each control by id and registers this object once per
 * control, so the two onCheckedChanged overloads receive every change. Each overload switches on
 * an id to tell the controls apart.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;

public class GameSettingsView extends RightPanel implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private RadioGroup modeGroup;
    private RadioButton survivalButton;
    private RadioButton createButton;

    private ToggleButton flyToggle;
    private ToggleButton banTntToggle;
    private ToggleButton banPvpToggle;
    private ToggleButton banFireToggle;
    private ToggleButton banDestroyBlockToggle;
    private ToggleButton deathNoFallToggle;

    public GameSettingsView(Context context, View view, @IdRes int viewResId) {
        super(context, view, viewResId);
    }

    @Override
    protected void initView() {
        modeGroup = getViewById(R.id.rgMode);
        survivalButton = getViewById(R.id.rbSurvival);
        createButton = getViewById(R.id.rbCreate);
        flyToggle = getViewById(R.id.tbFly);
        banTntToggle = getViewById(R.id.tbBanTnt);
        banPvpToggle = getViewById(R.id.tbBanPvp);
        banFireToggle = getViewById(R.id.tbBanFire);
        banDestroyBlockToggle = getViewById(R.id.tbBanDestroyBlock);
        deathNoFallToggle = getViewById(R.id.tbDeathDoesNotFall);

        // The two radio buttons are not registered one by one, because the group reports their
        // changes with the id of the newly checked button.
        modeGroup.setOnCheckedChangeListener(this);
        flyToggle.setOnCheckedChangeListener(this);
        banTntToggle.setOnCheckedChangeListener(this);
        banPvpToggle.setOnCheckedChangeListener(this);
        banFireToggle.setOnCheckedChangeListener(this);
        banDestroyBlockToggle.setOnCheckedChangeListener(this);
        deathNoFallToggle.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSurvival:
                break;
            case R.id.rbCreate:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbFly:
                break;
            case R.id.tbBanTnt:
                break;
            case R.id.tbBanPvp:
                break;
            case R.id.tbBanFire:
                break;
            case R.id.tbBanDestroyBlock:
                break;
            case R.id.tbDeathDoesNotFall:
                break;
        }
    }
}
