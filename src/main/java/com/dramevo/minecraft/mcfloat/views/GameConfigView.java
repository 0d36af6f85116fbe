/*
 * Builds the in-game settings panel: toggles for flying, a jump-button popup, invincibility and
 * three optional scripts, a field-of-view bar, and day/night and creative/survival switches.
 * initView binds the views and wires one shared checked-change listener that routes each toggle by
 * id to SDKManager or to the jump popup. Time and mode live in the game and are read through
 * WorldMapHelper; show re-reads both when script support is on, and the toggle methods flip the
 * game value and restyle both choices together. Switching to creative snapshots the bag items so
 * the return to survival can write them back.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.BagItem;

import java.util.List;
import java.util.Set;

import net.zhuoweizhang.mcpelauncher.ScriptManager;
import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * 游戏设置面板
 */
public class GameConfigView extends RightPanel {

    private ToggleButton flyToggle, jumpRightToggle, autoBloodToggle;
    private TextView dayText, nightText, survivalText, creativeText;
    private ImageView dayImage, nightImage, survivalImage, creativeImage;
    private LinearLayout dayLayout, nightLayout, survivalLayout, creativeLayout;
    private ToggleButton minmapToggle, animalBloodToggle, nodropItemToggle;

    private SeekBar sightBar;
    /**
     * Inventory snapshot that is written back to the game when leaving creative mode; it is
     * retaken just before each switch into creative.
     */
    private List<BagItem> bagItems;
    /**
     * Popup holding the on-screen jump button; the shared listener reads this field only when the
     * jump toggle's state changes.
     */
    private FloatButtonPopup jumpController = null;

    public GameConfigView(Context context, View contentView) {
        super(context, contentView,R.id.config_layout);
        jumpController = new FloatButtonPopup(context);
        sightBar = (SeekBar) getViewById(R.id.sb_sight);
    }

    @Override
    public void initView() {
        // Without script support the snapshot stays null until the first switch into creative.
        if (McVersion.isSupportScript()) {
            bagItems = WorldMapHelper.nativeGetBagItems();
        }

        //昼夜相关
        dayText = (TextView) getViewById(R.id.txt_day);
        nightText = (TextView) getViewById(R.id.txt_night);
        dayImage = (ImageView) getViewById(R.id.img_day);
        nightImage = (ImageView) getViewById(R.id.img_night);
        //模式相关
        creativeText = (TextView) getViewById(R.id.txt_creative);
        survivalText = (TextView) getViewById(R.id.txt_survival);
        creativeImage = (ImageView) getViewById(R.id.img_creative);
        survivalImage = (ImageView) getViewById(R.id.img_survival);

        dayLayout = (LinearLayout) getViewById(R.id.ll_day);
        nightLayout = (LinearLayout) getViewById(R.id.ll_night);
        creativeLayout = (LinearLayout) getViewById(R.id.ll_creative);
        survivalLayout = (LinearLayout) getViewById(R.id.ll_survival);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggles are told apart by view id; b is the new checked state, passed straight
                // to the matching SDK call or used to show or hide the jump popup.
                switch (compoundButton.getId()) {
                    case R.id.togglebtn_fly:
                        SDKManager.setPlayerFly(b);
                        break;
                    case R.id.togglebtn_jump_right:
                        if (b) {
                            jumpController.show();
                        } else {
                            jumpController.dismiss();
                        }
                        break;
                    case R.id.togglebtn_auto_blood:
                        SDKManager.setPlayerInvincible(b);
                        break;
                    case R.id.togglebtn_minmap:
                        // Script toggles pass the script's file name, the same name that is looked
                        // up in the enabled-script set below.
                        SDKManager.setScriptEnableFunction("minmap_0.10.js", b);
                        break;
                    case R.id.togglebtn_nodrop_item:
                        SDKManager.setScriptEnableFunction("death_nodrop_item_0.10.js", b);
                        break;
                    case R.id.toggle_show_animal_blood:
                        SDKManager.setScriptEnableFunction("show_animal_blood_0.10.js", b);
                        break;
                }
            }
        };

        flyToggle = (ToggleButton) getViewById(R.id.togglebtn_fly);
        // With script support the SDK fly flag is forced off on every init, while the toggle's own
        // checked state is left as it is.
        flyToggle.setOnCheckedChangeListener(null);
        if (McVersion.isSupportScript()) {
            SDKManager.setPlayerFly(false);
        }
        flyToggle.setOnCheckedChangeListener(listener);

        jumpRightToggle = (ToggleButton) getViewById(R.id.togglebtn_jump_right);
        jumpRightToggle.setOnCheckedChangeListener(listener);
        // Called after the listener is attached, so a toggle that was checked fires the change and
        // dismisses the jump popup; an already unchecked toggle fires nothing.
        jumpRightToggle.setChecked(false);

        autoBloodToggle = (ToggleButton) getViewById(R.id.togglebtn_auto_blood);
        autoBloodToggle.setOnCheckedChangeListener(listener);
        // Same pattern: a change from checked turns invincibility off through the listener.
        autoBloodToggle.setChecked(false);

        Set<String> scripts = null;

        // Utils.getEnabledScripts() supplies the script names tested below. Without script support it stays null,
        // and the whole script block is skipped.
        if (McVersion.isSupportScript()) {
            scripts = Utils.getEnabledScripts();
        }
        minmapToggle = (ToggleButton) getViewById(R.id.togglebtn_minmap);
        animalBloodToggle = (ToggleButton) getViewById(R.id.toggle_show_animal_blood);
        nodropItemToggle = (ToggleButton) getViewById(R.id.togglebtn_nodrop_item);
        // All three script toggles start hidden. The block below shows them and attaches listeners
        // only for scripts present in the set.
        minmapToggle.setVisibility(View.GONE);
        animalBloodToggle.setVisibility(View.GONE);
        nodropItemToggle.setVisibility(View.GONE);
        if (scripts != null && scripts.size() > 0) {
            if (scripts.contains("minmap_0.10.js")) {
                minmapToggle.setVisibility(View.VISIBLE);
                minmapToggle.setOnCheckedChangeListener(listener);
                // Checking after the listener is attached means a state change reaches
                // setScriptEnableFunction, so the minimap script starts disabled while the other
                // two start enabled.
                minmapToggle.setChecked(false);
            }

            if (scripts.contains("death_nodrop_item_0.10.js")) {
                nodropItemToggle.setVisibility(View.VISIBLE);
                nodropItemToggle.setOnCheckedChangeListener(listener);
                nodropItemToggle.setChecked(true);
            }

            if (scripts.contains("show_animal_blood_0.10.js")) {
                animalBloodToggle.setVisibility(View.VISIBLE);
                animalBloodToggle.setOnCheckedChangeListener(listener);
                animalBloodToggle.setChecked(true);
            } else {
                // When the animal-blood script is missing, the whole row is hidden, not just its
                // toggle; this only runs when the set has at least one entry.
                getViewById(R.id.row_show_animal_blood).setVisibility(View.GONE);
            }
        }

        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snaps the bar to three stops and sets a field of view for each: 0 to 30 becomes
                // 0 with 70, 31 to 70 becomes 50 with 90, above 70 becomes 100 with 120. Dragging
                // to 42 sets progress 50 and FOV 90; setProgress re-enters with 50, which lands in
                // the same band, and its repeated setProgress(50) fires no further callback.
                if (progress <= 30) {
                    seekBar.setProgress(0);
                    ScriptManager.nativeSetFov(70.0f, false);
                } else if (progress <= 70) {
                    seekBar.setProgress(50);
                    ScriptManager.nativeSetFov(90.0f, true);
                } else if (progress > 70) {
                    seekBar.setProgress(100);
                    ScriptManager.nativeSetFov(120.0f, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };


        sightBar = (SeekBar) getViewById(R.id.sb_sight);
        sightBar.setOnSeekBarChangeListener(seekListener);

        View.OnClickListener timeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDayNight();
            }
        };

        dayLayout.setOnClickListener(timeListener);
        nightLayout.setOnClickListener(timeListener);

        View.OnClickListener modeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleGameMode();
            }
        };

        creativeLayout.setOnClickListener(modeListener);
        survivalLayout.setOnClickListener(modeListener);
    }

    @Override
    public void show() {
        super.show();
        if (McVersion.isSupportScript()) {
            // Refreshed on every show because time and mode can change in the game while the panel
            // is hidden.
            refreshTime();
            refreshGameMode();
        }
    }

    /**
     * Shows or hides the jump popup to match the toggle, restoring it after stopJumpRight hid it
     * without touching the toggle.
     */
    public void applyJumpRight(){

        if (jumpRightToggle.isChecked()) {
            jumpController.show();
        } else {
            jumpController.dismiss();
        }
    }

    /**
     * Hides the popup but leaves jumpRightToggle checked, so applyJumpRight can bring it back.
     */
    public void stopJumpRight(){
        jumpController.dismiss();
    }

    /**
     *根据游戏时间刷新白天或夜晚的显示
     */
    public void refreshTime() {
        // Only a game time of exactly 0 is shown as night; any other value is shown as day.
        if (0 == WorldMapHelper.getGameTime()) {
            setNightStyle();
        } else {
            setDayStyle();
        }
    }

    public void toggleDayNight() {
        // Flips between the two values refreshTime knows: 0 becomes 1 with the day style, anything
        // else becomes 0 with the night style.
        if (0 == WorldMapHelper.getGameTime()) {
            setDayStyle();
            WorldMapHelper.setGameTime(1);
        } else {
            setNightStyle();
            WorldMapHelper.setGameTime(0);
        }
    }

    public void setDayStyle() {
        dayText.setTextColor(mContext.getResources().getColor(R.color.float_font_color));
        nightText.setTextColor(mContext.getResources().getColor(R.color.float_font_color_active));
        dayImage.setBackgroundResource(R.drawable.float_btn_day_nor);
        nightImage.setBackgroundResource(R.drawable.float_btn_night_pre);
        // The active choice is made unclickable so only the opposite option can trigger
        // toggleDayNight.
        dayLayout.setClickable(true);
        nightLayout.setClickable(false);
    }

    public void setNightStyle() {
        dayText.setTextColor(mContext.getResources().getColor(R.color.float_font_color_active));
        nightText.setTextColor(mContext.getResources().getColor(R.color.float_font_color));
        dayImage.setBackgroundResource(R.drawable.float_btn_day_pre);
        nightImage.setBackgroundResource(R.drawable.float_btn_night_nor);
        dayLayout.setClickable(false);
        nightLayout.setClickable(true);
    }

    /**
     *根据游戏模式刷新创造模式或者生存模式的显示
     */
    public void refreshGameMode() {
        int gameMode = WorldMapHelper.getGameMode();
        // Mode 1 is styled as creative; every other value is styled as survival.
        if (1 == WorldMapHelper.getGameMode()) {
            setCreativeStyle();
        } else {
            setSurvivalStyle();
        }
    }

    public void toggleGameMode() {
        // Leaving creative: the mode is set to 0 first, then the snapshot taken on entering
        // creative is written back to the bag.
        if (1 == WorldMapHelper.getGameMode()) {
            setSurvivalStyle();
            WorldMapHelper.setGameMode(0);
            WorldMapHelper.manualSyncBagList(bagItems);
        } else {
            // Entering creative: the bag is snapshotted before the mode changes, so the survival
            // items can be restored later.
            bagItems = WorldMapHelper.nativeGetBagItems();
            setCreativeStyle();
            WorldMapHelper.setGameMode(1);
        }
    }

    public void setCreativeStyle() {

        creativeText.setTextColor(mContext.getResources().getColor(R.color.float_font_color_active));
        survivalText.setTextColor(mContext.getResources().getColor(R.color.float_font_color));
        creativeImage.setBackgroundResource(R.drawable.float_btn_heart_pre);
        survivalImage.setBackgroundResource(R.drawable.float_btn_create_nor);
        creativeLayout.setClickable(false);
        survivalLayout.setClickable(true);

        // Checking flyToggle goes through the shared listener, so entering creative also turns
        // flying on in the SDK when the toggle's state changes.
        flyToggle.setChecked(true);
        autoBloodToggle.setChecked(false);
    }

    public void setSurvivalStyle() {

        creativeText.setTextColor(mContext.getResources().getColor(R.color.float_font_color));
        survivalText.setTextColor(mContext.getResources().getColor(R.color.float_font_color_active));
        creativeImage.setBackgroundResource(R.drawable.float_btn_heart_nor);
        survivalImage.setBackgroundResource(R.drawable.float_btn_create_pre);
        creativeLayout.setClickable(true);
        survivalLayout.setClickable(false);

        // Survival turns flying and invincibility off through the same listener.
        flyToggle.setChecked(false);
        autoBloodToggle.setChecked(false);
    }

}
