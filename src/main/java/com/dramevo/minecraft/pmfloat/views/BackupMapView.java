/*
 * Manages three backup slots for the current world, each made of a date label, a thumbnail and one
 * button whose listener switches between making and deleting a backup. Slot state lives in
 * FloatPrefs under a key made of the world name plus a slot suffix, so each world has its own
 * three slots. refreshBackupSlots reads those keys and wires each button. performBackup and
 * deleteBackup then write or clear the key and update the same three views directly. A stored slot
 * stays valid only while its world folder still exists under the Minecraft worlds directory.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.mojang.minecraftpe.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import app.callback.PositionCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackupMapView extends RightPanel {
    /**
     * All three slots share this listener, which picks the slot from the clicked button's id. A
     * slot's button is given this listener whenever the slot is found or made empty.
     */
    private View.OnClickListener backupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBackup1:
                    performBackup(buildBackupKey("BACKUP_MAP_KEY_1"),
                            backupImage1, backupText1, backupButton1);

                    MobclickAgent.onEvent(mContext, TAG, "backupMap1");
                    break;
                case R.id.btnBackup2:
                    performBackup(buildBackupKey("BACKUP_MAP_KEY_2"),
                            backupImage2, backupText2, backupButton2);

                    MobclickAgent.onEvent(mContext, TAG, "backupMap2");
                    break;
                case R.id.btnBackup3:
                    performBackup(buildBackupKey("BACKUP_MAP_KEY_3"),
                            backupImage3, backupText3, backupButton3);

                    MobclickAgent.onEvent(mContext, TAG, "backupMap3");
                    break;
            }
        }
    };
    /**
     * Uses the same id-to-slot mapping as backupListener, but removes that slot's backup. It is
     * attached once a backup is stored or found for the slot.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBackup1:
                    deleteBackup(buildBackupKey("BACKUP_MAP_KEY_1"),
                            backupImage1, backupText1, backupButton1);

                    MobclickAgent.onEvent(mContext, TAG, "deleteMap1");
                    break;
                case R.id.btnBackup2:
                    deleteBackup(buildBackupKey("BACKUP_MAP_KEY_2"),
                            backupImage2, backupText2, backupButton2);

                    MobclickAgent.onEvent(mContext, TAG, "deleteMap2");
                    break;
                case R.id.btnBackup3:
                    deleteBackup(buildBackupKey("BACKUP_MAP_KEY_3"),
                            backupImage3, backupText3, backupButton3);

                    MobclickAgent.onEvent(mContext, TAG, "deleteMap3");
                    break;
            }
        }
    };

    private TextView backupText1, backupText2, backupText3;
    private ImageView backupImage1, backupImage2, backupImage3;
    private Button backupButton1, backupButton2, backupButton3;

    private File backupDir;
    /**
     * Thumbnails show the backup placeholder while loading and are cached in memory and on disk.
     * They decode as RGB_565, which uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.float_bg_backup).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Creates the thumbnail folder on external storage up front so that image files can be
     * resolved against it later. initView runs inside the super constructor, before the listener
     * fields and backupDir are set, so the slots are bound again here.
     */
    public BackupMapView(Context context, View view, @IdRes int viewResId) {
        super(context, view, viewResId);
        backupDir = new File(Environment.getExternalStorageDirectory(),
                "LanlaLin/backupImages");
        if (!backupDir.isDirectory()) {
            backupDir.mkdirs();
        }
        refreshBackupSlots();
    }

    @Override
    protected void initView() {
        backupText1 = getViewById(R.id.tvBackup1);
        backupText2 = getViewById(R.id.tvBackup2);
        backupText3 = getViewById(R.id.tvBackup3);

        backupImage1 = getViewById(R.id.ivBackup1);
        backupImage2 = getViewById(R.id.ivBackup2);
        backupImage3 = getViewById(R.id.ivBackup3);

        backupButton1 = getViewById(R.id.btnBackup1);
        backupButton2 = getViewById(R.id.btnBackup2);
        backupButton3 = getViewById(R.id.btnBackup3);

        refreshBackupSlots();
    }

    /**
     * The world name is read afresh for every key, so calling this after the world changes shows
     * that world's slots.
     */
    public void refreshBackupSlots() {
        bindBackupSlot(buildBackupKey("BACKUP_MAP_KEY_1"), backupImage1, backupText1, backupButton1);
        bindBackupSlot(buildBackupKey("BACKUP_MAP_KEY_2"), backupImage2, backupText2, backupButton2);
        bindBackupSlot(buildBackupKey("BACKUP_MAP_KEY_3"), backupImage3, backupText3, backupButton3);
    }

    /**
     * A world named Alpha and suffix BACKUP_MAP_KEY_1 give the key AlphaBACKUP_MAP_KEY_1.
     */
    public String buildBackupKey(String key) {
        return WorldMapHelper.getWorldName() + key;
    }

    public void bindBackupSlot(String key, ImageView backupImage,
                               TextView backupText, Button backupButton) {
        String storeValue = FloatPrefs.getStoredString(key);
        if (null != storeValue) {
            // stored as date&worldFolder&imageName
            String[] arr = storeValue.split("&");
            // For a stored value D&F&I, arr[0] is D and the text after the last & is I. The folder
            // part comes from getJoinedMiddle.
            String backupDate = arr[0];
            String backupFolder = FloatPrefs.getJoinedMiddle(storeValue);
            String backupFileName = storeValue.substring(storeValue.lastIndexOf('&') + 1);
            File file = new File(backupDir, backupFileName);
            // The backup itself is a world folder beside the game's own worlds, so whether that
            // folder exists decides if the slot still counts.
            File backupRawFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftWorlds/" + backupFolder);
            if (backupRawFile.isDirectory()) {
                backupText.setText(backupDate);
                if (file.exists() && file.isFile()) {
                    ImageLoader.getInstance().displayImage("file://"
                            + file.getAbsolutePath(), backupImage,
                            imageOptions);
                } else {
                    backupImage
                            .setBackgroundResource(R.drawable.float_bg_backup);
                }
                backupButton
                        .setBackgroundResource(R.drawable.btn_kick_out_selector);

                backupButton.setOnClickListener(deleteListener);
            } else {
                // The folder was removed elsewhere, so the leftover thumbnail and the stored value
                // are dropped and the button goes back to making a backup.
                if (file.exists())
                    file.delete();
                FloatPrefs.putJoinedValue(key, null, null, null);
                backupButton
                        .setBackgroundResource(R.drawable.btn_click_selector);
                backupButton.setOnClickListener(backupListener);
            }
        } else {
            // When nothing is stored for this key, only this slot's button gets backupListener.
            backupButton.setOnClickListener(backupListener);

        }
    }

    /**
     * The button is made unclickable before the asynchronous backup starts, so a second tap cannot
     * start another backup for the same slot. The callback makes it clickable again on both
     * success and failure.
     */
    private void performBackup(final String key, final ImageView backupImage,
                               final TextView backupText, final Button backupButton) {
        backupButton.setClickable(false);
        // saveDate is the minute-precision label shown in the slot. saveTime uses only digits and
        // underscores so it can go into a folder name, e.g. world Alpha gives saveName Alpha_
        // followed by saveTime.
        final String saveDate = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.US).format(new Date());
        final String saveTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
                Locale.US).format(new Date());
        final String saveName = WorldMapHelper.getWorldName() + "_" + saveTime;
        WorldMapHelper.backupMap((MainActivity) mContext, saveName, new PositionCallback() {

            @Override
            public void onIndexChanged(int status) {
                // Only status 1 counts as success. The arguments follow the date, folder,
                // image-name order that bindBackupSlot reads, so the slot's thumbnail is later
                // looked up as a file named saveTime in backupDir.
                if (status == 1) {
                    FloatPrefs.putJoinedValue(key, saveDate, saveName,
                            saveTime);
                    backupImage.setBackgroundResource(R.drawable.float_bg_backup);

                    backupButton.setBackgroundResource(R.drawable.btn_kick_out_selector);
                    backupButton.setOnClickListener(deleteListener);

                    backupText.setText(saveDate);
                } else {
                    showToast(R.string.float_backupmap_failed);
                }
                backupButton.setClickable(true);
            }
        });
    }

    /**
     * Deletes the backed-up world folder only when the key holds a value. It always clears the
     * key, resets the slot to its empty look and backup listener, and shows a success toast.
     */
    public void deleteBackup(String key, ImageView backImage, TextView backupText, Button backupButton) {
        String storeValue = FloatPrefs.getStoredString(key);
        if (null != storeValue) {
            String backupFolder = FloatPrefs.getJoinedMiddle(storeValue);
            File backupRawFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftWorlds/" + backupFolder);
            GeneralUtils.deleteRecursively(backupRawFile);

        }
        FloatPrefs.putJoinedValue(key, null, null, null);

        backImage.setImageResource(R.drawable.float_btn_copy);

        backupText.setText(mContext.getString(R.string.noBackup));
        backupButton.setBackgroundResource(R.drawable.btn_click_selector);
        backupButton.setOnClickListener(backupListener);
        Toast.makeText(mContext, mContext.getString(R.string.float_backupmap_delete_success), Toast.LENGTH_LONG).show();
    }


}
