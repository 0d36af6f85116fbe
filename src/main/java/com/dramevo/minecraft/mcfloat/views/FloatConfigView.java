/*
 * Builds the floating menu's settings panel and wires each control to the game through SDKManager,
 * WorldMapHelper and ScriptManager. Toggles for fly, the on-screen jump button, invincibility and
 * three optional scripts share one listener that switches on the view id, and the three script
 * toggles get that listener only when their script is in the enabled set. A sight slider snaps to
 * three field-of-view steps. Day/night and creative/survival rows each mark one side active and
 * leave only the other side clickable. The mode rows share shownGameMode and the saved bag list
 * with show(), so initView must run before show() or any toggle method.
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
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.BagItem;

import java.util.List;
import java.util.Set;

import net.zhuoweizhang.mcpelauncher.ScriptManager;
import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * 浮球操作配置界面
 * 
 */
public class FloatConfigView extends FloatViewBase {
	private LinearLayout linearDay;// 设置白天
	private LinearLayout linearNight;// 设置黑夜
	private LinearLayout linearCreative;// 设置创造模式
	private LinearLayout linearSurvival; // 设置生存模式
	/**
	 * Text and icon pairs recolored and swapped by setToDay/setToNight and
	 * setToCreative/setToSurvival.
	 */
	private TextView txt_day;
	private TextView txt_night;
	private TextView txt_creative;
	private TextView txt_survival;
	private ImageView img_day;
	private ImageView img_night;
	private ImageView img_creative;
	private ImageView img_survival;

	private SeekBar sb_sight;

	private ToggleButton togglebtn_fly;
	private ToggleButton togglebtn_jump_button_on_right;
	private ToggleButton togglebtn_auto_blood;
	private ToggleButton togglebtn_minmap;
	private ToggleButton togglebtn_show_animal_blood;
	private ToggleButton togglebtn_nodrop_item;

	/**
	 * Read in initView when scripts are supported, read again just before each switch to creative,
	 * and handed to manualSyncBagList on each switch back to survival.
	 */
	private List<BagItem> userBagListItems;

	// 跳跃按钮
	private JumpButton jumpButton = null;

	// Mode last shown in the rows: 1 creative, 0 survival, -1 not yet shown.
	private int shownGameMode = -1;

	public FloatConfigView(Context context, View view) {
		super(context, view, R.id.config_layout);
		jumpButton = new JumpButton(context);
		sb_sight = (SeekBar) floatMenu.findViewById(R.id.sb_sight);
	}

	@Override
	public void initView() {
		// The bag list is read only on script-capable versions, so without script support it stays
		// null until the first switch to creative.
		if (McVersion.isSupportScript()) {
			/* 背包物品背份 */
			userBagListItems = WorldMapHelper.nativeGetBagItems();
		}
		// Drawable alpha runs 0 to 255, so 230 leaves the panel background about 90% opaque.
		floatMenu.findViewById(R.id.ll_modify_container).getBackground()
				.setAlpha((int) 230);
		txt_day = (TextView) floatMenu.findViewById(R.id.txt_day);
		txt_night = (TextView) floatMenu.findViewById(R.id.txt_night);
		img_day = (ImageView) floatMenu.findViewById(R.id.img_day);
		img_night = (ImageView) floatMenu.findViewById(R.id.img_night);
		txt_creative = (TextView) floatMenu.findViewById(R.id.txt_creative);
		txt_survival = (TextView) floatMenu.findViewById(R.id.txt_survival);
		img_creative = (ImageView) floatMenu.findViewById(R.id.img_creative);
		img_survival = (ImageView) floatMenu.findViewById(R.id.img_survival);
		linearDay = (LinearLayout) floatMenu.findViewById(R.id.ll_day);
		linearNight = (LinearLayout) floatMenu.findViewById(R.id.ll_night);
		linearCreative = (LinearLayout) floatMenu.findViewById(R.id.ll_creative);
		linearSurvival = (LinearLayout) floatMenu
				.findViewById(R.id.ll_survival);

		CompoundButton.OnCheckedChangeListener toggleClickListner = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				switch (buttonView.getId()) {
				case R.id.togglebtn_fly:
					SDKManager.setPlayerFly(isChecked);
					break;
				case R.id.togglebtn_jump_right:
					if (isChecked) {
						jumpButton.show();
					} else {
						jumpButton.hide();
					}
					break;
				case R.id.togglebtn_auto_blood:
					SDKManager.setPlayerInvincible(isChecked);
					break;
				case R.id.togglebtn_minmap:
					SDKManager.setScriptEnableFunction("minmap_0.10.js",
							isChecked);
					break;
				case R.id.toggle_show_animal_blood:
					SDKManager.setScriptEnableFunction(
							"show_animal_blood_0.10.js", isChecked);
					break;
				case R.id.togglebtn_nodrop_item:
					SDKManager.setScriptEnableFunction(
							"death_nodrop_item_0.10.js",
							isChecked);
					break;
				}
			}
		};

		togglebtn_fly = (ToggleButton) floatMenu
				.findViewById(R.id.togglebtn_fly);
		// The game-side fly flag is cleared straight through SDKManager while no listener is
		// attached; the button's checked state is left as it is.
		togglebtn_fly.setOnCheckedChangeListener(null);
		if (McVersion.isSupportScript()) {
			SDKManager.setPlayerFly(false);
		}
		togglebtn_fly.setOnCheckedChangeListener(toggleClickListner);

		togglebtn_jump_button_on_right = (ToggleButton) floatMenu
				.findViewById(R.id.togglebtn_jump_right);
		// The listener is attached before setChecked(false), and CompoundButton only notifies on a
		// real change, so a checked button calls jumpButton.hide() here and an unchecked one fires
		// nothing.
		togglebtn_jump_button_on_right
				.setOnCheckedChangeListener(toggleClickListner);
		togglebtn_jump_button_on_right.setChecked(false);

		togglebtn_auto_blood = (ToggleButton) floatMenu
				.findViewById(R.id.togglebtn_auto_blood);
		togglebtn_auto_blood.setOnCheckedChangeListener(toggleClickListner);
		// Same order as above: if the button was checked, this calls setPlayerInvincible(false).
		togglebtn_auto_blood.setChecked(false);

		// Stays null without script support, so none of the three script toggles gets a listener.
		Set<String> scripts = null;

		if (McVersion.isSupportScript()) {
			scripts = Utils.getEnabledScripts();
		}

		togglebtn_minmap = (ToggleButton) floatMenu
				.findViewById(R.id.togglebtn_minmap);
		togglebtn_show_animal_blood = (ToggleButton) floatMenu
				.findViewById(R.id.toggle_show_animal_blood);

		togglebtn_nodrop_item = (ToggleButton) floatMenu
				.findViewById(R.id.togglebtn_nodrop_item);

		// 设置默认不显示
		togglebtn_minmap.setVisibility(View.GONE);
		togglebtn_show_animal_blood.setVisibility(View.GONE);
		togglebtn_nodrop_item.setVisibility(View.GONE);

		if (null != scripts) {
			if (scripts.size() > 0) {
				if (scripts
						.contains("minmap_0.10.js")) {
					// 只有在开启脚本的情况下才赋予事件
					togglebtn_minmap
							.setOnCheckedChangeListener(toggleClickListner);
					// With the listener attached, this disables the minimap script only if the
					// button was checked.
					togglebtn_minmap.setChecked(false);
				}
				if (scripts
						.contains("death_nodrop_item_0.10.js")) {
					// 只有在开启脚本的情况下才赋予事件
					togglebtn_nodrop_item
							.setOnCheckedChangeListener(toggleClickListner);
					// 默认开启死亡不掉落
					togglebtn_nodrop_item
							.setChecked(true);
				}
				if (scripts
						.contains("show_animal_blood_0.10.js")) {
					// 只有在开启脚本的情况下才赋予事件
					togglebtn_show_animal_blood
							.setOnCheckedChangeListener(toggleClickListner);
					togglebtn_show_animal_blood.setChecked(true);
				} else {
					// 动物血量高亮不用显示
					floatMenu.findViewById(R.id.row_show_animal_blood)
							.setVisibility(View.GONE);
				}
			}
		}

		SeekBar.OnSeekBarChangeListener seekbarListner = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Snaps to three bands: 0–30 goes to 0 with FOV 70, 31–70 to 50 with FOV 90, above
				// 70 to 100 with FOV 120. For 45, setProgress(50) calls back with 50, which sets
				// FOV 90 and calls setProgress(50) again; an unchanged value sends no callback, so
				// the loop stops, and the outer call then sets FOV 90 a second time.
				if (progress <= 30) {
					seekBar.setProgress(0);
					ScriptManager.nativeSetFov(70.0F, false);
				} else if (progress <= 70) {
					seekBar.setProgress(50);
					ScriptManager.nativeSetFov(90.0F, true);
				} else if (progress > 70) {
					seekBar.setProgress(100);
					ScriptManager.nativeSetFov(120.0F, true);
				}
			}
		};

		// Looks up the same view the constructor already stored and attaches the listener to it.
		sb_sight = (SeekBar) floatMenu.findViewById(R.id.sb_sight);
		sb_sight.setOnSeekBarChangeListener(seekbarListner);

		// Both rows share this listener; setToDay/setToNight leave only the inactive row
		// clickable, so a tap always flips to the other state.
		View.OnClickListener changeTimeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCurrentTime();
			}
		};

		linearDay.setOnClickListener(changeTimeListener);
		linearNight.setOnClickListener(changeTimeListener);

		View.OnClickListener changeGameModListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCurrentGameMod();
			}
		};

		linearCreative.setOnClickListener(changeGameModListener);
		linearSurvival.setOnClickListener(changeGameModListener);
	}

	@Override
	public void show() {
		super.show();
		// Time and mode are read back on each show only when scripts are supported; otherwise the
		// rows keep their last state.
		if (McVersion.isSupportScript()) {
			loadCurrentTime();
			loadCurrentGameMod();
		}
	}

	/**
	 * Reapplies the toggle's checked state to the jump button, for example after hideJumpButton;
	 * it needs initView to have run first.
	 */
	public void checkJumpButtonVisible() {
		if (togglebtn_jump_button_on_right.isChecked()) {
			jumpButton.show();
		} else {
			jumpButton.hide();
		}
	}

	public void hideJumpButton() {
		jumpButton.hide();
	}

	/* 加载当前游戏时间 */
	public void loadCurrentTime() {
		// Game time 0 counts as day and any other value as night; only the rows are updated and
		// nothing is written.
		if (WorldMapHelper.getGameTime() == 0) {
			setToDay();
		} else {
			setToNight();
		}
	}

	/* 转换当前游戏时间(白天到黑夜，或者黑夜到白天) */
	public void toggleCurrentTime() {
		if (WorldMapHelper.getGameTime() == 0) {
			setToNight();
			// The UI is updated before the new time (1 for night, 0 for day) is written.
			WorldMapHelper.setGameTime(1);
		} else {
			setToDay();
			WorldMapHelper.setGameTime(0);
		}
	}

	public void setToNight() {
		txt_day.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color));
		txt_night.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color_active));
		img_day.setBackgroundResource(R.drawable.float_btn_day_nor);
		img_night.setBackgroundResource(R.drawable.float_btn_night_pre);
		// Only the inactive row stays clickable, which is what lets the shared time listener
		// toggle.
		linearDay.setClickable(true);
		linearNight.setClickable(false);
	}

	public void setToDay() {
		txt_day.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color_active));
		txt_night.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color));
		img_day.setBackgroundResource(R.drawable.float_btn_day_pre);
		img_night.setBackgroundResource(R.drawable.float_btn_night_nor);
		linearDay.setClickable(false);
		linearNight.setClickable(true);
	}

	/* 加载当前游戏模式 */
	public void loadCurrentGameMod() {
		WorldMapHelper.getGameMode();
		// Mode 1 is shown as creative, and any other value as survival.
		// Mode defaults for fly and invincibility are applied only when the mode differs from
		// the one last shown.
		int mode = (1 == WorldMapHelper.getGameMode()) ? 1 : 0;
		// Example: after init shownGameMode is -1, so a first show in mode 1 runs setToCreative
		// and turns fly on. On a later show still in mode 1 this returns early, so a fly toggle
		// the user turned off stays off.
		if (mode == shownGameMode) {
			return;
		}
		shownGameMode = mode;
		if (1 == mode) {
			setToCreative();
		} else {
			setToSurvival();
		}
	}

	/* 转换当前游戏模式：切换到创造前备份背包物品，切回生存时恢复原来的背包物品 */
	public void toggleCurrentGameMod() {
		// To survival: UI first, then shownGameMode is updated so the next show skips the
		// defaults, then the mode is set and the saved bag list is written back. To creative, the
		// bag list is read before anything changes.
		if (1 == WorldMapHelper.getGameMode()) {
			setToSurvival();
			shownGameMode = 0;
			WorldMapHelper.setGameMode(0);
			WorldMapHelper.manualSyncBagList(userBagListItems);
		} else {
			userBagListItems = WorldMapHelper.nativeGetBagItems();
			setToCreative();
			shownGameMode = 1;
			WorldMapHelper.setGameMode(1);
		}
	}

	public void setToCreative() {
		txt_creative.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color_active));
		txt_survival.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color));
		img_creative.setBackgroundResource(R.drawable.float_btn_heart_pre);
		img_survival.setBackgroundResource(R.drawable.float_btn_create_nor);
		linearCreative.setClickable(false);
		linearSurvival.setClickable(true);
		// 切换为创造模式，默认开启飞行模式，取消自动气血模式
		togglebtn_fly.setChecked(true);
		togglebtn_auto_blood.setChecked(false);
	}

	public void setToSurvival() {
		txt_creative.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color));
		txt_survival.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color_active));
		img_creative.setBackgroundResource(R.drawable.float_btn_heart_nor);
		img_survival.setBackgroundResource(R.drawable.float_btn_create_pre);
		linearCreative.setClickable(true);
		linearSurvival.setClickable(false);
		// 切换为生存模式，默认取消飞行模式，取消自动气血模式
		togglebtn_fly.setChecked(false);
		togglebtn_auto_blood.setChecked(false);
	}
}
