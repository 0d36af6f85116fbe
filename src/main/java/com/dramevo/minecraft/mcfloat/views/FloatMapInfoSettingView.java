/*
 * Builds and drives the host's in-game map settings panel: switches for world rules, time and
 * weather sliders, a game-mode radio group and a grid of items that can be banned. A user action
 * takes one path: the widget's listener may save the choice to FloatPrefs, applies it through a
 * native McPatch call, then posts a notice through McPatch.sendMsg. initView must run before
 * anything else. It looks up every widget, restores saved rule flags when the user is a
 * version-matched host, gates the mode controls by VIP level and builds the ban grid last.
 * onCheckedChanged writes the same FloatPrefs keys that initView reads, so the next initView
 * restores them. syncModeRadio can be called later to copy the native game mode into the radio
 * group.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mcfloat.adapter.BanGoodsAdapter;
import com.dramevo.minecraft.mcfloat.entity.BanGoods;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.SubsectionSeekBar;
import com.lanlalin.mctool.natives.McPatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared click listener for the time labels and the ban-grid header, and as the
 * shared checked listener for the rule switches.
 */
public class FloatMapInfoSettingView extends RightPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ToggleButton banTntToggle;
    private ToggleButton banFireToggle;
    private ToggleButton noDropToggle;
    private ToggleButton noPvpToggle;
    private ToggleButton noDestroyToggle;
    private ToggleButton lockRoomToggle;
    private ToggleButton noAddToggle;
    private SubsectionSeekBar timeSeekBar;
    private SubsectionSeekBar weatherSeekBar;
    private TextView weatherText;
    private TextView banGoodsNumText;
    private ImageView banGoodsArrow;
    private LinearLayout banGoodsLayout;
    private GridView banGoodsGrid;
    private BanGoodsAdapter banGoodsAdapter;
    /**
     * Holds one BanGoods per grid cell, in the same order as the adapter, so a clicked position
     * indexes straight into this list.
     */
    private List<BanGoods> banGoodsList;
    /**
     * Running count of banned items shown in banGoodsNumText. It starts at 1 because initBanGoods
     * preselects one item. Each grid click adds or subtracts 1 rather than recounting the list.
     */
    private int selectedGoodsCount = 1;
    private NestedScrollView scrollView;
    private FloatWindowManager settings;
    private RadioGroup modeGroup;
    /**
     * Chooses whether a mode change applies to every member or only to the host. It is passed as
     * the second argument of McPatch.setGameMode and selects which notice string is used.
     */
    private ToggleButton switchRoomModeToggle;


    /**
     * Passes the context, the view and the id R.id.map_info_setting to RightPanel. All widget
     * wiring happens in initView, not here.
     */
    public FloatMapInfoSettingView(Context context, View v) {
        super(context, v, R.id.map_info_setting);
    }

    /**
     * Every field holding a widget is null until this method runs, and initBanGoods depends on
     * banGoodsGrid and banGoodsNumText, which are assigned above it.
     */
    @Override
    public void initView() {
        settings = FloatWindowManager.getInstance();
        scrollView = (NestedScrollView) getViewById(R.id.nsvFloatSetting);
        banTntToggle = (ToggleButton) getViewById(R.id.tbBanTnt);
        banFireToggle = (ToggleButton) getViewById(R.id.tbBanFire);
        noDropToggle = (ToggleButton) getViewById(R.id.tbNoDrop);
        noPvpToggle = (ToggleButton) getViewById(R.id.tbNoPVP);
        noDestroyToggle = (ToggleButton) getViewById(R.id.tbNoDestroy);
        noAddToggle = (ToggleButton) getViewById(R.id.tbNoAdd);
        lockRoomToggle = (ToggleButton) getViewById(R.id.tbLockRoom);
        timeSeekBar = (SubsectionSeekBar) getViewById(R.id.ssbChangeTime);
        weatherSeekBar = (SubsectionSeekBar) getViewById(R.id.ssbChangeWeather);
        banGoodsNumText = (TextView) getViewById(R.id.tvBanUseGoodsNum);
        banGoodsArrow = (ImageView) getViewById(R.id.ivBanUseGoodsArrow);
        banGoodsLayout = (LinearLayout) getViewById(R.id.llBanUseGoods);
        banGoodsGrid = (GridView) getViewById(R.id.gvBanUseGoods);
        modeGroup = (RadioGroup) getViewById(R.id.rgMode);
        switchRoomModeToggle = (ToggleButton) getViewById(R.id.tbSwitchRoomMode);
        getViewById(R.id.tvMorning).setOnClickListener(this);
        getViewById(R.id.tvNoon).setOnClickListener(this);
        getViewById(R.id.tvSunset).setOnClickListener(this);
        getViewById(R.id.tvMidNight).setOnClickListener(this);
        getViewById(R.id.llPlayerInfo).setOnClickListener(this);
        weatherText = (TextView) getViewById(R.id.tvWeather);
        // Checked before any listener is attached, so this sets the no-drop switch's initial state
        // without saving it, calling native code or posting a notice.
        noDropToggle.setChecked(true);


        // Only the stop-tracking callback acts, so native time changes happen once per release of
        // the slider, not on every progress step.
        timeSeekBar.setOnSeekBarChangeListener(new SubsectionSeekBar.OnSectionChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int thumbIndex) {
                UmengUtil.onEvent("Floattimeset");
                // Maps thumb index to a native time value together with its label: 0 gives
                // setTime(100) (morning), 1 gives 6000 (noon), 2 gives 12000 (sunset) and 3 gives
                // 18000 (midnight). Any other index does nothing.
                switch (thumbIndex) {
                    case 0:
                        // The notice is sent before setTime, and every case passes the byte 14 to
                        // sendMsg, the same first argument used for every other notice in this
                        // class.
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time), mContext.getString(R.string.floatGameSettingMorning)));
                        McPatch.setTime(100);
                        break;
                    case 1:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time), mContext.getString(R.string.floatGameSettingNoon)));
                        McPatch.setTime(6000);
                        break;
                    case 2:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time), mContext.getString(R.string.floatGameSettingSunset)));
                        McPatch.setTime(12000);
                        break;
                    case 3:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time), mContext.getString(R.string.floatGameSettingMidNight)));
                        McPatch.setTime(18000);
                        break;
                }
            }
        });

        weatherSeekBar.setOnSeekBarChangeListener(new SubsectionSeekBar.OnSectionChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int thumbIndex) {
                // The thumb index is passed unchanged to setRainSnow: index 2 updates the label to
                // the middle-weather text and calls setRainSnow(2). Indexes outside 0 to 3 change
                // nothing.
                switch (thumbIndex) {
                    case 0:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather), mContext.getString(R.string.float_close)));
                        weatherText.setText(mContext.getString(R.string.float_weather_close));
                        McPatch.setRainSnow(0);
                        break;
                    case 1:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather), mContext.getString(R.string.float_small)));
                        weatherText.setText(mContext.getString(R.string.float_weather_small));
                        McPatch.setRainSnow(1);
                        break;
                    case 2:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather), mContext.getString(R.string.float_middle)));
                        weatherText.setText(mContext.getString(R.string.float_weather_middle));
                        McPatch.setRainSnow(2);
                        break;
                    case 3:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather), mContext.getString(R.string.float_big)));
                        weatherText.setText(mContext.getString(R.string.float_weather_big));
                        McPatch.setRainSnow(3);
                        break;
                }
            }
        });

        // Saved rules are only restored and applied to the native side for a host whose game
        // version is an exact match. Otherwise the switches keep their layout state, with no-drop
        // forced on above, and nothing is sent to McPatch.
        if (McController.getObject().isHost() && McVersion.isExactMatch(mContext)) {
            // These setChecked calls run before the listeners are attached below. Restoring state
            // therefore does not re-save the prefs or post open/close notices. Each default here
            // must match the default used in the McPatch call for the same key.
            banTntToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanTnt.new", true));
            banFireToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanFire.new", true));

            noPvpToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanPVP.new", false));
            noDropToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanThingsOff.new", true));
            noDestroyToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanDestroyBlock.new", false));
            noAddToggle.setChecked(FloatPrefs.getBooleanOrDefault("floatBanAddBlock.new", false));

            // The flags are read again from FloatPrefs, not taken from the switches, so native
            // state and switch state both come from the same stored values.
            McPatch.setDefenceTNT(FloatPrefs.getBooleanOrDefault("floatBanTnt.new", true));
            McPatch.setDefenceFire(FloatPrefs.getBooleanOrDefault("floatBanFire.new", true));
            McPatch.SetDropNotingForDie(FloatPrefs.getBooleanOrDefault("floatBanThingsOff.new", true));
            McPatch.SetDisablePVP(FloatPrefs.getBooleanOrDefault("floatBanPVP.new", false));
            McPatch.SetDisableBrokeBlock(FloatPrefs.getBooleanOrDefault("floatBanDestroyBlock.new", false));
            McPatch.SetDisableUpdateBlock(FloatPrefs.getBooleanOrDefault("floatBanAddBlock.new", false));
        }
        banTntToggle.setOnCheckedChangeListener(this);
        banFireToggle.setOnCheckedChangeListener(this);
        noDropToggle.setOnCheckedChangeListener(this);
        noPvpToggle.setOnCheckedChangeListener(this);
        noDestroyToggle.setOnCheckedChangeListener(this);
        noAddToggle.setOnCheckedChangeListener(this);
        // The listener set here for switchRoomModeToggle is replaced by one of the two listeners
        // set further down, because a CompoundButton keeps only one checked listener.
        switchRoomModeToggle.setOnCheckedChangeListener(this);
        // A VIP level above 1 may change the game mode. For example, level 2 can switch between
        // survival and creative, but level 4 or higher is needed for the all-members switch below.
        if (AccountCenter.NewInstance().getVip() > 1) {
            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    switch (checkId) {
                        case R.id.rbSurvival:
                            // Reads the switch at the moment of the change. The same state picks
                            // between the all-members and host-only notice formats, and the mode
                            // title is filled into either one.
                            McPatch.setGameMode(0, switchRoomModeToggle.isChecked());
                            McPatch.sendMsg((byte) 14, String.format(
                                    switchRoomModeToggle.isChecked() ? mContext.getString(R.string.all_members_update_mode)
                                            : mContext.getString(R.string.host_update_mode), mContext.getString(R.string.title_survival)));
                            break;
                        case R.id.rbCreate:
                            McPatch.setGameMode(1, switchRoomModeToggle.isChecked());
                            McPatch.sendMsg((byte) 14, String.format(
                                    switchRoomModeToggle.isChecked() ? mContext.getString(R.string.all_members_update_mode)
                                            : mContext.getString(R.string.host_update_mode), mContext.getString(R.string.title_create)));
                            break;
                    }
                }
            });
        } else {
            // Below the VIP threshold no selection listener is attached. Both radio buttons are
            // made non-clickable and non-focusable so their checked state cannot change, and a
            // click on the group shows a hint instead.
            modeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mContext, mContext.getString(R.string.vip_dont_change_mode_hint), Toast.LENGTH_LONG).show();
                }
            });
            modeGroup.findViewById(R.id.rbSurvival).setClickable(false);
            modeGroup.findViewById(R.id.rbCreate).setClickable(false);
            modeGroup.findViewById(R.id.rbSurvival).setFocusable(false);
            modeGroup.findViewById(R.id.rbCreate).setFocusable(false);
            modeGroup.findViewById(R.id.rbSurvival).setFocusableInTouchMode(false);
            modeGroup.findViewById(R.id.rbCreate).setFocusableInTouchMode(false);
        }
        // Level 4 or higher gets a working all-members switch. Lower levels get a listener that
        // resets the switch to off and shows a hint.
        if (AccountCenter.NewInstance().getVip() >= 4) {
            switchRoomModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean finalIsChecked) {
                    // Only turning the switch on acts. It reapplies the current native mode with
                    // the all-members flag set and announces it, using survival when getGameMode
                    // returns 0 and creative otherwise. Turning it off sends nothing to McPatch.
                    if (finalIsChecked) {
                        McPatch.setGameMode(McPatch.getGameMode(), finalIsChecked);
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.all_members_update_mode),
                                McPatch.getGameMode() == 0 ? mContext.getString(R.string.title_survival) : mContext.getString(R.string.title_create)));
                    }
                }
            });
        } else {
            switchRoomModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean finalIsChecked) {
                    // Forces the switch back to off as soon as it changes, so a non-VIP user
                    // cannot leave it on.
                    switchRoomModeToggle.setChecked(false);
                    Toast.makeText(mContext, mContext.getString(R.string.mvp_dont_embed_magic_hint), Toast.LENGTH_LONG).show();
                }
            });
        }
        // Called last because it needs banGoodsGrid and banGoodsNumText, which are looked up
        // earlier in this method.
        initBanGoods();
    }

    /**
     * Safe to call before initView, since it does nothing while modeGroup is null. A native mode
     * of 1 checks creative; any other value, 0 included, checks survival. When a selection
     * listener is attached, checking a button here also fires that listener.
     */
    public void syncModeRadio() {
        if (modeGroup != null) {
            if (McPatch.getGameMode() == 1) {
                ((RadioButton) modeGroup.findViewById(R.id.rbCreate)).setChecked(true);
            } else {
                ((RadioButton) modeGroup.findViewById(R.id.rbSurvival)).setChecked(true);
            }
        }
    }

    private void initBanGoods() {
        // Builds a fresh list on each call. The four arrays are parallel and indexed by i, so
        // every one needs at least eight entries; a shorter ban_goods_names array would throw when
        // i reaches its length.
        banGoodsList = new ArrayList<>();
        int[] imageIds = new int[]{R.drawable.item_1, R.drawable.item_2, R.drawable.item_3, R.drawable.item_4,
                R.drawable.item_5, R.drawable.item_6, R.drawable.item_7, R.drawable.item_8};
        String[] goodsNames = mContext.getResources().getStringArray(R.array.ban_goods_names);
        // Positions 1 and 2 share the same ban id and differ only in their value, 10 and 8, so
        // they show as separate cells.
        int[] banIds = new int[]{438, 325, 325, 259, 373, 383, 23, 333};
        int[] banVualues = new int[]{7, 10, 8, 0, 7, 0, 3, 0};
        for (int i = 0; i < imageIds.length; i++) {
            BanGoods banGoods = new BanGoods();
            banGoods.setImageId(imageIds[i]);
            banGoods.setName(goodsNames[i]);
            banGoods.setBanId(banIds[i]);
            banGoods.setBanVuale(banVualues[i]);
            // Only position 1 starts selected, and it is sent to McPatch right away so the native
            // ban matches the grid. The other seven start unselected and make no native call.
            if (i == 1) {
                banGoods.setSelected(true);
                McPatch.SetDisableItem(banGoods.isSelected(), banGoods.getBanId(), banGoods.getBanVuale());
            } else {
                banGoods.setSelected(false);
            }
            banGoodsList.add(banGoods);
        }
        banGoodsAdapter = new BanGoodsAdapter(mContext, banGoodsList);
        banGoodsGrid.setAdapter(banGoodsAdapter);
        banGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the clicked item and moves the counter the same way. For example, clicking
                // the preselected position 1 takes the count from 1 to 0 and lifts that ban.
                BanGoods banGoods = banGoodsList.get(i);
                if (banGoods.isSelected()) {
                    selectedGoodsCount--;
                    banGoods.setSelected(false);
                } else {
                    selectedGoodsCount++;
                    banGoods.setSelected(true);
                }
                // the first and fifth items also cover their variant with data value 8
                if (i == 0) {
                    McPatch.SetDisableItem(banGoods.isSelected(), 438, 8);
                } else if (i == 4) {
                    McPatch.SetDisableItem(banGoods.isSelected(), 373, 8);
                }
                // Runs for every position, after the extra call for positions 0 and 4, so those
                // two positions update two native entries per click.
                McPatch.SetDisableItem(banGoods.isSelected(), banGoods.getBanId(), banGoods.getBanVuale());
                // Redraws the cells so the selection highlight follows the new flag, then
                // refreshes the count text.
                banGoodsAdapter.notifyDataSetChanged();
                banGoodsNumText.setText(String.format(mContext.getString(R.string.ban_goods_num), selectedGoodsCount));
            }
        });

        // Reset after the listener is installed so the counter matches the single preselected
        // item, even if this method runs again.
        selectedGoodsCount = 1;
        banGoodsNumText.setText(String.format(mContext.getString(R.string.ban_goods_num), selectedGoodsCount));
    }

    @Override
    public void onClick(View v) {
        // The four time labels move the time slider's thumb to indexes 0 to 3, in the same order
        // the slider uses.
        switch (v.getId()) {
            case R.id.tvMorning:
                timeSeekBar.setSelectedIndex(0);
                break;

            case R.id.tvNoon:
                timeSeekBar.setSelectedIndex(1);
                break;

            case R.id.tvSunset:
                timeSeekBar.setSelectedIndex(2);
                break;

            case R.id.tvMidNight:
                timeSeekBar.setSelectedIndex(3);
                break;

            case R.id.llPlayerInfo:
                // Toggles the ban grid between VISIBLE and GONE. The lines below read the new
                // visibility, so the arrow icon and the scroll both reflect the state just set.
                banGoodsLayout.setVisibility(banGoodsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                banGoodsArrow.setImageResource(banGoodsLayout.getVisibility() == View.VISIBLE ? R.drawable.ic_player_arrow_selected
                        : R.drawable.ic_player_arrow_normal);
                if (banGoodsLayout.getVisibility() == View.VISIBLE) {
                    // Scrolls only when the grid opens. The vertical offset is the 90 passed
                    // through GeneralUtils.pxToDpWithContext.
                    scrollView.smoothScrollTo(0, GeneralUtils.pxToDpWithContext(mContext, 90.0F));
                }
                break;

        }
    }

    /**
     * Each rule case does the same three things: save the new state under the key initView reads,
     * apply it through the matching McPatch setter, and post an open or close notice naming the
     * rule. Some cases also log an analytics event first.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.tbBanTnt:
                // Saved before the native call, so the stored flag reflects the user's choice even
                // if the McPatch call fails.
                FloatPrefs.putBoolean2("floatBanTnt.new", b);
                McPatch.setDefenceTNT(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.banTnt)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.banTnt)));
                }
                break;
            case R.id.tbBanFire:
                FloatPrefs.putBoolean2("floatBanFire.new", b);
                McPatch.setDefenceFire(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.banFire)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.banFire)));
                }
                break;
            case R.id.tbNoDrop:
                // Logs the analytics event on every change, both on and off, before saving and
                // applying.
                UmengUtil.onEvent("Floatundrop");
                FloatPrefs.putBoolean2("floatBanThingsOff.new", b);
                McPatch.SetDropNotingForDie(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.float_right_nodrop_item)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.float_right_nodrop_item)));
                }
                break;
            case R.id.tbNoPVP:
                UmengUtil.onEvent("Floatbanpvp");
                FloatPrefs.putBoolean2("floatBanPVP.new", b);
                McPatch.SetDisablePVP(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.floatRightNoPVPItem)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.floatRightNoPVPItem)));
                }
                break;
            case R.id.tbNoDestroy:
                UmengUtil.onEvent("Floatbandestroycub");
                FloatPrefs.putBoolean2("floatBanDestroyBlock.new", b);
                McPatch.SetDisableBrokeBlock(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.floatRightNoDestroyItem)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.floatRightNoDestroyItem)));
                }
                break;
            case R.id.tbNoAdd:
                UmengUtil.onEvent("Floatbanaddcub");
                FloatPrefs.putBoolean2("floatBanAddBlock.new", b);
                McPatch.SetDisableUpdateBlock(b);
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.float_map_info_setting_no_add)));
                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.float_map_info_setting_no_add)));
                }
                break;
            // Only posts a notice; nothing is saved to FloatPrefs and no native setter is called
            // for this case.
            case R.id.tbLockRoom:
                if (b) {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_open_function), mContext.getString(R.string.floatRightNoDestroyItem)));

                } else {
                    McPatch.sendMsg((byte) 14, String.format(
                            mContext.getString(R.string.float_hint_close_function), mContext.getString(R.string.floatRightNoDestroyItem)));
                }
                break;
        }
    }
}
