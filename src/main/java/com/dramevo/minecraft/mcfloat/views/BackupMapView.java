/*
 * Manages three per-world map backup slots in a side panel, each shown as a name, a preview image
 * and one button that switches between backing up and deleting. Slot records live in FloatPrefs
 * under keys built from the current world name, and bindBackupSlot turns each record into the
 * slot's display and picks which of the two shared click listeners the button gets. Creating a
 * backup saves the running map through McPatch, copies the world folder through WorldMapHelper and
 * then writes the record. Deleting removes the copied world folder and clears the record. initView
 * must build both listeners before refreshBackups binds the slots, or the buttons would get null
 * listeners.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.mojang.minecraftpe.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.mctool.natives.McPatch;
import com.umeng.analytics.MobclickAgent;

import app.callback.PositionCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackupMapView extends RightPanel {
	/**
	 * Preview images show the backup placeholder while loading, are cached in memory and on disk,
	 * and decode as RGB_565, which takes half the memory per pixel of ARGB_8888.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.float_bg_backup).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Folder holding the slot preview images; bindBackupSlot resolves each record's image name
	 * inside it and deletes stale images from it.
	 */
	private File backupDir = new File(Environment.getExternalStorageDirectory(),
			"LanlaLin/backupImages");

	// 备份名称
	private TextView tvBackupName1;
	private TextView tvBackupName2;
	private TextView tvBackupName3;
	// 保存画面
	private ImageView ivBackup1;
	private ImageView ivBackup2;
	private ImageView ivBackup3;
	// 备份按钮
	private Button btnBackup1;
	private Button btnBackup2;
	private Button btnBackup3;

	public BackupMapView(Context context, View optionsView) {
		super(context, optionsView, R.id.map_backup_layout);
		
		// Created only if missing; an existing directory is left as it is.
		if (!backupDir.isDirectory()) {
			backupDir.mkdirs();
		}
	}

	@Override
	protected void initView() {
		tvBackupName1 = (TextView) getViewById(R.id.tvBackup1);
		tvBackupName2 = (TextView) getViewById(R.id.tvBackup2);
		tvBackupName3 = (TextView) getViewById(R.id.tvBackup3);

		ivBackup1 = (ImageView) getViewById(R.id.ivBackup1);
		ivBackup2 = (ImageView) getViewById(R.id.ivBackup2);
		ivBackup3 = (ImageView) getViewById(R.id.ivBackup3);

		btnBackup1 = (Button) getViewById(R.id.btnBackup1);
		btnBackup2 = (Button) getViewById(R.id.btnBackup2);
		btnBackup3 = (Button) getViewById(R.id.btnBackup3);

		// One listener serves all three buttons and picks the slot by the clicked view's id; it is
		// attached to any button whose slot is empty.
		backupClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnBackup1:
					createBackup(keyForSlot("BACKUP_MAP_KEY_1"), ivBackup1,
							tvBackupName1, btnBackup1);
					MobclickAgent.onEvent(mContext, TAG, "backupMap1");

					break;

				case R.id.btnBackup2:
					createBackup(keyForSlot("BACKUP_MAP_KEY_2"), ivBackup2,
							tvBackupName2, btnBackup2);
					MobclickAgent.onEvent(mContext, TAG, "backupMap2");

					break;

				case R.id.btnBackup3:
					createBackup(keyForSlot("BACKUP_MAP_KEY_3"), ivBackup3,
							tvBackupName3, btnBackup3);
					MobclickAgent.onEvent(mContext, TAG, "backupMap3");

					break;
				
				}
			}
		};

		// Attached to a button whose slot holds a live backup; it removes that slot's backup world
		// and resets the slot to its empty look.
		deleteClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.btnBackup1:
					deleteBackupSlot(keyForSlot("BACKUP_MAP_KEY_1"), ivBackup1,
							tvBackupName1, btnBackup1);
					MobclickAgent.onEvent(mContext, TAG, "deleteMap1");

					break;
				case R.id.btnBackup2:
					deleteBackupSlot(keyForSlot("BACKUP_MAP_KEY_2"), ivBackup2,
							tvBackupName2, btnBackup2);
					MobclickAgent.onEvent(mContext, TAG, "deleteMap2");

					break;
				case R.id.btnBackup3:
					deleteBackupSlot(keyForSlot("BACKUP_MAP_KEY_3"), ivBackup3,
							tvBackupName3, btnBackup3);
					MobclickAgent.onEvent(mContext, TAG, "deleteMap3");

					break;
				}
				
			}
		};

		// 加载已有备份
		refreshBackups();
	}

	/**
	 * Rebinds all three slots from FloatPrefs, so a change of world or a backup folder removed
	 * outside this panel shows up on the next call.
	 */
	public void refreshBackups(){
		bindBackupSlot(keyForSlot("BACKUP_MAP_KEY_1"), ivBackup1,
				tvBackupName1, btnBackup1);
		bindBackupSlot(keyForSlot("BACKUP_MAP_KEY_2"), ivBackup2,
				tvBackupName2, btnBackup2);
		bindBackupSlot(keyForSlot("BACKUP_MAP_KEY_3"), ivBackup3,
				tvBackupName3, btnBackup3);
	}

	/**
	 * Prefixing the current world name gives each world its own three slots: world "Alpha" with
	 * "BACKUP_MAP_KEY_1" gives "AlphaBACKUP_MAP_KEY_1".
	 */
	public String keyForSlot(String slotConstant) {
		return WorldMapHelper.getWorldName() + slotConstant;
	}

	/**
	 * 绑定备份槽位的显示和监听器
	 */
	public void bindBackupSlot(final String key, final ImageView iv,
			final TextView tv, final Button btn) {
		// A null record falls through to the last branch, which leaves the slot in backup mode.
		String backup = FloatPrefs.getBackupMap(key);
		Log.e("loadBackupMap", " loadBackupMap ");
		// A stored record is "name&folder&image"; name and image hold no '&', so the folder is
		// everything between the first and the last one.
		if (backup != null) {
			String[] backupInfo = backup.split("&");
			final String backName = backupInfo[0];
			String floderName = FloatPrefs.getJoinedMiddle(backup);
			// The image name is the text after the last '&', which createBackup fills with the
			// same seconds timestamp it appends to the folder name.
			String imgName = backup.substring(backup.lastIndexOf('&') + 1);
			final File backFile = new File(backupDir, imgName);
			// The backup is a copied world in the game's world directory, so it counts only while
			// that folder still exists.
			File floder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftWorlds/" + floderName);
			if (floder.isDirectory()) {
				tv.setText(backName);
				if (backFile.exists() && backFile.isFile()) {
					ImageLoader.getInstance().displayImage("file://"+backFile.getAbsolutePath(), iv, displayOptions);
				} else {
					iv.setImageResource(R.drawable.float_bg_backup);
				}

				btn.setBackgroundResource(R.drawable.btn_kick_out_selector);
				btn.setOnClickListener(deleteClickListener);
				btn.setText(mContext.getString(R.string.delete));
			} else {
				// The backup world is gone, so its preview image is removed and the record
				// cleared, returning the slot to backup mode.
				if (backFile.exists()) {
					backFile.delete();
				}

				FloatPrefs.saveBackupMap(key, null, null, null);
				btn.setBackgroundResource(R.drawable.btn_click_selector);
				btn.setOnClickListener(backupClickListener);
				btn.setText(mContext.getString(R.string.float_backup));
			}
		} else {
			btn.setOnClickListener(backupClickListener);
			btn.setBackgroundResource(R.drawable.btn_click_selector);
			btn.setText(mContext.getString(R.string.float_backup));
			btn.setOnClickListener(backupClickListener);
		}
	}
	
	private View.OnClickListener backupClickListener;
	private View.OnClickListener deleteClickListener;

	/**
	 * 创建备份
	 */
	private void createBackup(final String key, final ImageView iv,
			final TextView tv, final Button btn) {
		// Blocks repeat taps while the save and copy run; both outcomes of the copy callback turn
		// clicks back on.
		btn.setClickable(false);
		// The shown name has minute precision, while the folder suffix has seconds, so backups of
		// one world made in different seconds get different folders.
		final String backName = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.US).format(new Date());
		final String backTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
				Locale.US).format(new Date());

		// The folder name is the world name, an underscore and the seconds timestamp; the same
		// string becomes the folder part of the record.
		final String backFloderName = WorldMapHelper.getWorldName() + "_"
				+ backTime;
				
		// The map is saved first so the copy holds current world data; copying starts only from
		// onMapSaved.
		McPatch.saveMap(new McPatch.saveMapCallBack() {

			@Override
			public void onMapSaved() {
				// 备份地图
				WorldMapHelper.backupMap((MainActivity) mContext,
						backFloderName, new PositionCallback() {
							@Override
							public void onIndexChanged(int newIndex) {
								// Only index 1 counts as success, and the record is written only
								// then, so a failed copy leaves the slot's stored record
								// unchanged.
								if (newIndex == 1) {
									FloatPrefs.saveBackupMap(key, backName, backFloderName,
											backTime);
									// The placeholder stands in for a preview here; bindBackupSlot
									// loads the image file, if one exists, on a later refresh.
									iv.setImageResource(R.drawable.float_bg_backup);
									btn.setBackgroundResource(R.drawable.btn_kick_out_selector);
									btn.setOnClickListener(deleteClickListener);
									btn.setText(mContext.getString(R.string.delete));
									tv.setText(backName);
									showToast(R.string.float_backupmap_sccess);
								} else {
									showToast(R.string.float_backupmap_failed);
								}

								btn.setClickable(true);
							}
						});
			}
		});
	}

	/**
	 * 删除备份
	 */
	public void deleteBackupSlot(String key, ImageView iv, TextView tv,
			Button btn) {

		// A missing record skips the folder delete, but the slot is still cleared and reset below.
		String backup = FloatPrefs.getBackupMap(key);

		if (backup != null) {

			String floderName = FloatPrefs.getJoinedMiddle(backup);

			File floder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftWorlds/" + floderName);

			// Removes the whole copied world folder, whose name comes from the middle part of the
			// record.
			GeneralUtils.deleteFile(floder);
		}

		FloatPrefs.saveBackupMap(key, null, null, null);
		// Unlike the empty branch of bindBackupSlot, which only resets the button, this also swaps
		// in the copy icon and the no-backup label.
		iv.setImageResource(R.drawable.float_btn_copy);
		tv.setText(mContext.getString(R.string.noBackup));

		btn.setText(mContext.getString(R.string.float_backup));
		btn.setBackgroundResource(R.drawable.btn_click_selector);
		btn.setOnClickListener(backupClickListener);

		showToast(R.string.float_backupmap_delete_success);
	}
}
