/*
 * Manages three map backup slots for the current world in the floating menu. Each slot's state is
 * a preference string under a per-world key, split on "&". Field 1 is the backup world folder,
 * field 2 an image file name and field 3 the backup index. initView binds the views and one shared
 * click handler, then loadBackupMaps rebuilds allBackupIndex and the UI of each slot. Backups copy
 * the world through WorldMapHelper into a folder named after the world and the index. Deletes
 * remove that folder and the slot's preference.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.FloatConstant;
import com.dramevo.minecraft.mcfloat.interfaces.IExecuteResult;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.PrefUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.mojang.minecraftpe.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;

public class FloatBackupMapView extends FloatViewBase {


    /**
     * Folder on external storage for backup images. initView creates it if missing, and
     * actionDelete removes image files from it.
     */
    File backupFolder;
    private TextView btn_backup_1;
    private TextView btn_backup_2;
    private TextView btn_backup_3;
    private TextView btn_delete_1;
    private TextView btn_delete_2;
    private TextView btn_delete_3;
    DisplayImageOptions options;
    private ImageView img_backup_1;
    private ImageView img_backup_2;
    private ImageView img_backup_3;
    private TextView txt_backup_time_1;
    private TextView txt_backup_time_2;
    private TextView txt_backup_time_3;

    // the list stores all backup indices which are already in use
    private ArrayList<Integer> allBackupIndex;
    /**
     * Read once in initView. All slot keys and backup folder names come from it.
     */
    private String currentWorldName;

    public FloatBackupMapView(Context context, View mainView) {
        super(context, mainView, R.id.map_backup_layout);
    }

    @Override
    public void initView() {
        // Reset on each initView, so loadBackupMaps rebuilds it from preferences.
        allBackupIndex = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.float_btn_copy)// 设置图片下载期间显示的图片

                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
        backupFolder = new File(Environment.getExternalStorageDirectory(), FloatConstant.BACKUP_IMAGE_FOLDER);
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
        }
        currentWorldName = WorldMapHelper.getCurrentWorldName();
        img_backup_1 = (ImageView) floatMenu.findViewById(R.id.backup_image_1);
        img_backup_2 = (ImageView) floatMenu.findViewById(R.id.backup_image_2);
        img_backup_3 = (ImageView) floatMenu.findViewById(R.id.backup_image_3);
        btn_backup_1 = (TextView) floatMenu.findViewById(R.id.btn_map_backup_1);
        btn_backup_2 = (TextView) floatMenu.findViewById(R.id.btn_map_backup_2);
        btn_backup_3 = (TextView) floatMenu.findViewById(R.id.btn_map_backup_3);
        btn_delete_1 = (TextView) floatMenu.findViewById(R.id.btn_map_delete_1);
        btn_delete_2 = (TextView) floatMenu.findViewById(R.id.btn_map_delete_2);
        btn_delete_3 = (TextView) floatMenu.findViewById(R.id.btn_map_delete_3);
        txt_backup_time_1 = (TextView) floatMenu.findViewById(R.id.txt_backup_time_1);
        txt_backup_time_2 = (TextView) floatMenu.findViewById(R.id.txt_backup_time_2);
        txt_backup_time_3 = (TextView) floatMenu.findViewById(R.id.txt_backup_time_3);
        // One handler for all six buttons; backupOrDelete picks the action by view id.
        View.OnClickListener onBackupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                backupOrDelete(v);
            }
        };
        btn_backup_1.setOnClickListener(onBackupClickListener);
        btn_backup_2.setOnClickListener(onBackupClickListener);
        btn_backup_3.setOnClickListener(onBackupClickListener);
        btn_delete_1.setOnClickListener(onBackupClickListener);
        btn_delete_2.setOnClickListener(onBackupClickListener);
        btn_delete_3.setOnClickListener(onBackupClickListener);
        loadBackupMaps();
    }

    /**
     * load backup
     */
    public void loadBackupMaps() {
        // Every slot's index is reserved before any slot is loaded. A slot whose folder is gone
        // triggers actionBackup, and getBackupIndex must already see the indices of the other
        // slots.
        reserveBackupIndex(getBackupKey(FloatConstant.BACKUP_MAP_KEY_1));
        reserveBackupIndex(getBackupKey(FloatConstant.BACKUP_MAP_KEY_2));
        reserveBackupIndex(getBackupKey(FloatConstant.BACKUP_MAP_KEY_3));
        loadBackupMap(getBackupKey(FloatConstant.BACKUP_MAP_KEY_1), img_backup_1, txt_backup_time_1, btn_backup_1, btn_delete_1, 1);
        loadBackupMap(getBackupKey(FloatConstant.BACKUP_MAP_KEY_2), img_backup_2, txt_backup_time_2, btn_backup_2, btn_delete_2, 2);
        loadBackupMap(getBackupKey(FloatConstant.BACKUP_MAP_KEY_3), img_backup_3, txt_backup_time_3, btn_backup_3, btn_delete_3, 3);

    }

    /**
     * Adds the slot's index only when its backup folder still exists, and never adds it twice.
     */
    private void reserveBackupIndex(String key) {
        String info = PrefUtils.getBackupMapInfo(key);
        if (info != null) {
            String[] infos = info.split("&");
            File mapFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftWorlds/" + infos[1]);
            if (mapFile.isDirectory() && !allBackupIndex.contains(Integer.valueOf(infos[3]))) {
                allBackupIndex.add(Integer.valueOf(infos[3]));
            }
        }
    }

    /**
     * Per-world key, for example world "MyWorld" with BACKUP_MAP_KEY_1 gives
     * "MyWorldBACKUP_MAP_KEY_1".
     */
    public String getBackupKey(String prefix) {
        return currentWorldName + prefix;
    }

    /**
     * load now backup
     */
    public void loadBackupMap(String key, final ImageView img, final TextView txt_time,
                              final TextView btn_backup, TextView btn_delete, int position) {

        String info = PrefUtils.getBackupMapInfo(key);
        if (info != null) {
            String[] infos = info.split("&");
            String mapName = infos[1];
            String backupIndex = infos[3];
            File mapFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftWorlds/" + mapName);
            // The folder exists, so the slot shows as backed up: the delete button and a label
            // with the index.
            if (mapFile.isDirectory()) {
                img.setImageResource(R.drawable.float_bg_backup);
                txt_time.setVisibility(View.VISIBLE);
                txt_time.setText(mContext.getString(R.string.float_backup) + backupIndex);
                btn_delete.setVisibility(View.VISIBLE);
                btn_backup.setVisibility(View.GONE);
                if (!allBackupIndex.contains(Integer.valueOf(backupIndex))) {
                    allBackupIndex.add(Integer.valueOf(backupIndex));
                }
            } else {
                btn_backup.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                switch (position) {
                    case 1:
                        actionBackup(img_backup_1, btn_backup_1, btn_delete_1, txt_backup_time_1, getBackupKey(FloatConstant.BACKUP_MAP_KEY_1));
                        break;
                    case 2:
                        actionBackup(img_backup_2, btn_backup_2, btn_delete_2, txt_backup_time_2, getBackupKey(FloatConstant.BACKUP_MAP_KEY_2));
                        break;
                    case 3:
                        actionBackup(img_backup_3, btn_backup_3, btn_delete_3, txt_backup_time_3, getBackupKey(FloatConstant.BACKUP_MAP_KEY_3));
                        break;
                }

            }
        } else {
            btn_backup.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
        }
    }

    /**
     * execute now backup or delete operation
     */
    public void backupOrDelete(View view) {
        switch (view.getId()) {
            case R.id.btn_map_backup_1:
                actionBackup(img_backup_1, btn_backup_1, btn_delete_1, txt_backup_time_1, getBackupKey(FloatConstant.BACKUP_MAP_KEY_1));
                UmengUtil.umengClickReport("Floatmapbackup", "backup1");
                break;
            case R.id.btn_map_delete_1:
                actionDelete(img_backup_1, btn_backup_1, btn_delete_1, txt_backup_time_1, getBackupKey(FloatConstant.BACKUP_MAP_KEY_1));
                break;
            case R.id.btn_map_backup_2:
                actionBackup(img_backup_2, btn_backup_2, btn_delete_2, txt_backup_time_2, getBackupKey(FloatConstant.BACKUP_MAP_KEY_2));
                UmengUtil.umengClickReport("Floatmapbackup", "backup2");
                break;
            case R.id.btn_map_delete_2:
                actionDelete(img_backup_2, btn_backup_2, btn_delete_2, txt_backup_time_2, getBackupKey(FloatConstant.BACKUP_MAP_KEY_2));
                break;
            case R.id.btn_map_backup_3:
                actionBackup(img_backup_3, btn_backup_3, btn_delete_3, txt_backup_time_3, getBackupKey(FloatConstant.BACKUP_MAP_KEY_3));
                UmengUtil.umengClickReport("Floatmapbackup", "backup3");
                break;
            case R.id.btn_map_delete_3:
                actionDelete(img_backup_3, btn_backup_3, btn_delete_3, txt_backup_time_3, getBackupKey(FloatConstant.BACKUP_MAP_KEY_3));
                break;
        }
    }

    /**
     * The button stays unclickable while work runs, and every path turns it back on, so repeated
     * taps can't start parallel backups.
     */
    public void actionBackup(final ImageView img, final TextView btn_backup, final TextView btn_delete, final TextView txt_time, final String key) {

        btn_backup.setClickable(false);
        if (currentWorldName != null) {
            final int backupIndex = getBackupIndex();
            String path = Environment.getExternalStorageDirectory()
                    + "/games/com.mojang/minecraftWorlds";
            // For example, world "MyWorld" with index 2 gives "MyWorld_" + the localized backup
            // word + "2".
            final String newMapName = currentWorldName + "_"
                    + mContext.getString(R.string.float_backup)
                    + backupIndex;
            File backupMapDir = new File(path, newMapName);
            // 判断当前存档是否已经备份过
            if (backupMapDir.exists()) {
                PrefUtils.setBackupMapInfo(key, "imageName", newMapName, "time", backupIndex);
                img.setImageResource(R.drawable.float_bg_backup);
                btn_backup.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                txt_time.setVisibility(View.VISIBLE);
                txt_time.setText(mContext.getString(R.string.float_backup) + backupIndex);
                allBackupIndex.add(Integer.valueOf(backupIndex));
                Toast.makeText(mContext,
                        mContext.getString(R.string.float_backupmap_sccess),
                        Toast.LENGTH_LONG).show();
                btn_backup.setClickable(true);
            } else {
                // mContext must be a MainActivity for this cast. The result comes back through the
                // callback, where 1 means success.
                WorldMapHelper.backupMap(((MainActivity) mContext),
                        newMapName, new IExecuteResult() {
                            @Override
                            public void result(int success) {
                                if (success == 1) {
                                    PrefUtils.setBackupMapInfo(key, "imageName", newMapName, "time", backupIndex);
                                    img.setImageResource(R.drawable.float_bg_backup);
                                    btn_backup.setVisibility(View.GONE);
                                    btn_delete.setVisibility(View.VISIBLE);
                                    txt_time.setVisibility(View.VISIBLE);
                                    txt_time.setText(mContext.getString(R.string.float_backup) + backupIndex);
                                    allBackupIndex.add(Integer.valueOf(backupIndex));
                                    Toast.makeText(mContext,
                                            mContext.getString(R.string.float_backupmap_sccess),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext,
                                            mContext.getString(R.string.float_backupmap_failed),
                                            Toast.LENGTH_LONG).show();
                                }
                                btn_backup.setClickable(true);
                            }
                        }
                );
            }
        } else {
            btn_backup.setClickable(true);
            Toast.makeText(mContext, mContext.getString(R.string.float_backupmap_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The preference and the UI are reset even when no info is stored. Files are removed only when
     * info exists.
     */
    public void actionDelete(final ImageView img, final TextView btn_backup, final TextView btn_delete, final TextView txt_time, final String key) {


        btn_delete.setClickable(false);
        String info = PrefUtils.getBackupMapInfo(key);
        if (info != null) {
            String[] infos = info.split("&");
            String mapName = infos[1];
            String imgFilename = infos[2];
            // The index is freed first, so getBackupIndex can hand it out again.
            allBackupIndex.remove(Integer.valueOf(infos[3]));
            File mapFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftWorlds/" + mapName);
            GeneralUtils.deleteRecursively(mapFile);
            File imageFile = new File(backupFolder, imgFilename);
            imageFile.delete();
        }
        // Nulls and -1 clear the slot.
        PrefUtils.setBackupMapInfo(key, null, null, null, -1);
        img.setImageResource(R.drawable.float_btn_copy);
        btn_backup.setVisibility(View.VISIBLE);
        btn_delete.setVisibility(View.GONE);
        txt_time.setText("");
        txt_time.setVisibility(View.GONE);
        Toast.makeText(mContext, mContext.getString(R.string.float_backupmap_delete_success), Toast.LENGTH_LONG).show();
        btn_delete.setClickable(true);


    }

    /**
     * get Backup Index
     *
     * @return get Backup Index
     */
    private int getBackupIndex() {
        int index = 1;
        if (allBackupIndex.contains(Integer.valueOf(1))) {
            if (!allBackupIndex.contains(Integer.valueOf(2))) {
                index = 2;
            } else {
                index = 3;
            }
        }
        return index;
    }
}
