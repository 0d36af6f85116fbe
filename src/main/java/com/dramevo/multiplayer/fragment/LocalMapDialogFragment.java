/*
 * Shows a bottom dialog listing the world folders found on external storage and lets the user pick
 * one to upload. createView binds the views, initData builds an empty list with an adapter over
 * it, and onActivityCreated installs the back-key handler, starts the background scan and plays
 * the enter animation. The scan thread builds a separate list and posts it to the UI thread, which
 * swaps it into the shared tribeMaps list and notifies the adapter. Confirming with a selection
 * closes the dialog and opens an upload confirmation that gets the OnMapSelectListener. Back or a
 * tap on the background closes it with the same slide-out animation.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.adapter.TribeLocalMapAdapter;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.lanlalin.maptool.MapTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地地图
 */
public class LocalMapDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 底部透明区域
     */
    private RelativeLayout background;
    /**
     * 弹框容器
     */
    private LinearLayout contentView;
    /**
     * 确定按钮
     */
    private Button sureButton;
    /**
     * 本地地图列表
     */
    private ListView listView;
    /**
     * 地图列表
     */
    private TribeLocalMapAdapter adapter;
    /**
     * 地图数据
     */
    private List<TribeMap> tribeMaps;

    /**
     * 实例化弹框
     */
    public static LocalMapDialogFragment newInstance(OnMapSelectListener listener) {
        // The listener goes straight into a field rather than into fragment arguments, so only
        // this instance holds it.
        return new LocalMapDialogFragment(listener);
    }

    private OnMapSelectListener listener;

    /**
     * Used when the framework recreates the fragment; listener stays null here until initData
     * looks for it.
     */
    public LocalMapDialogFragment() {
    }

    public LocalMapDialogFragment(OnMapSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle bundle) {
        setContentView(R.layout.fragment_local_map_dialog);
        background = getViewById(R.id.rlBg);
        contentView = getViewById(R.id.llView);
        sureButton = getViewById(R.id.btnSure);
        listView = getViewById(R.id.lvTribeMap);

        sureButton.setOnClickListener(this);
        background.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Recreated through the empty constructor, the dialog takes its parent fragment as listener.
        if (listener == null && getParentFragment() instanceof OnMapSelectListener) {
            listener = (OnMapSelectListener) getParentFragment();
        }
        tribeMaps = new ArrayList<>();
        // Scan results are applied by clearing and refilling this same tribeMaps list and
        // notifying the adapter, so the field must not be given a new list after this point.
        adapter = new TribeLocalMapAdapter(mContext, tribeMaps, R.layout.list_tribe_local_map_item_layout);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityCreated() {
        // Back closes the dialog through the slide-out animation instead of an immediate dismiss;
        // only the first ACTION_DOWN of a press is consumed, so key repeats and the ACTION_UP fall
        // through unhandled.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    dismissWithAnimation();
                    consumed = true;
                }
                return consumed;
            }
        });

        // The scan posts its result through runOnUiThread, which cannot run before this method
        // returns on the UI thread, so the count read next is still that of the empty list from
        // initData.
        loadLocalMaps();
        // Start offset for the slide-in: with 0 items the expression is 0 * 44.5 + 49 = 49 before
        // conversion, and the content then moves from that translationY up to 0.
        int listViewHeight = GeneralUtils.pxToDpWithContext(mContext, listView.getAdapter().getCount() * 44.5f + 49f);
        // Both 200 ms animations start together: the background fades in while the content slides
        // up.
        ObjectAnimator.ofFloat(background, "alpha", 0, 1).setDuration(200).start();
        ObjectAnimator.ofFloat(contentView, "translationY", listViewHeight, 0).setDuration(200).start();

    }

    /**
     * 加载自定义地图
     */
    private void loadLocalMaps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TribeMap> loadedMaps = new ArrayList<>();
                // Only direct children of games/com.mojang/minecraftWorlds under the external
                // storage root are candidates.
                File localMapDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
                File[] mapFiles = localMapDir.listFiles();
                // listFiles returns null when the path is missing, is not a directory or can't be
                // read; loadedMaps then stays empty and the UI step below still clears the shown
                // list.
                if (localMapDir.isDirectory() && mapFiles != null) {
                    // Ids are assigned sequentially per scan, starting at 1000000001, so the same
                    // world can get a different id on the next scan if entries are added, removed
                    // or listed in another order.
                    long id = 1000000001;
                    for (File mapFile : mapFiles) {
                        // Only entries for which MapTool.checkMap returns 0 are considered; any
                        // other code skips the entry with no message.
                        int code = MapTool.checkMap(mapFile.getPath());
                        try {
                            if (code == 0) {
                                TribeMap tribeMap = new TribeMap();
                                tribeMap.setProgress(0);
                                tribeMap.setId(id);
                                tribeMap.setStatus(0);
                                tribeMap.setIsSystem(0);
                                // The id advances as soon as the check passes, before level.dat is
                                // looked for, so a world dropped for lacking level.dat leaves a
                                // gap in the ids.
                                id++;
                                tribeMap.setMapName(mapFile.getName());
                                // Strips from the last dot on, e.g. a.b.zip gives a.b; a world
                                // with level.dat later gets its name from the level instead.
                                if (mapFile.getName().contains(".")) {
                                    tribeMap.setMapName(mapFile.getName()
                                            .substring(0, mapFile.getName().lastIndexOf(".")));
                                }
                                // Entries without a level.dat directly inside are never added; a
                                // plain file can't contain one, so it never passes this test.
                                File levelFile = new File(mapFile, "level.dat");
                                if (levelFile.exists()) {
                                    // Any exception while reading level.dat or measuring size is
                                    // caught below, which drops only this world and lets the loop
                                    // go on.
                                    Level level = LevelDataConverter.read(levelFile, false);
                                    level.setWorldMapFolder(mapFile.getPath());
                                    level.setWorldName(mapFile.getName());
                                    // The shown name is the level name stored in level.dat, with
                                    // one fixed marker text removed from it.
                                    tribeMap.setMapName(level.getLevelName().replace("(多玩mc盒子授权发布)", ""));

                                    // Size is the total of the whole folder for directories and
                                    // the single file's size otherwise.
                                    long fileSize = 0;
                                    if (mapFile.isDirectory()) {
                                        fileSize = FileUtil.getDirectorySize(mapFile);
                                    } else {
                                        fileSize = FileUtil.getFileSize(mapFile);
                                    }

                                    tribeMap.setSize(fileSize);
                                    tribeMap.setMapPath(mapFile.getPath());
                                    loadedMaps.add(tribeMap);
                                }
                            }

                        } catch (Exception e) {
                            System.err.println("no error");
                        }
                    }

                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mContext must be an Activity for the cast above; the list is changed
                        // only on the UI thread, and clear before addAll means a rescan replaces
                        // entries instead of adding duplicates.
                        tribeMaps.clear();
                        tribeMaps.addAll(loadedMaps);
                        adapter.notifyDataSetChanged();
                    }
                });


            }
        }).start();


    }

    @Override
    public void onClick(View view) {
        // With no listener the confirm button does nothing at all, not even the selection hint.
        switch (view.getId()) {
            case R.id.btnSure:
                if (listener != null) {
                    if (adapter.getSelectedMap() == null) {
                        showToast(R.string.tribe_map_select_need_upload_map);
                    } else {
                        // The exit animation starts first; the actual dismiss comes only when the
                        // 200 ms animation ends, while the confirmation dialog opens right away
                        // with the selected map.
                        dismissWithAnimation();
                        AppDialog.showMapUploadConfirm(mContext, listener, adapter.getSelectedMap());
                    }
                }
                break;
            case R.id.rlBg:
                dismissWithAnimation();
                break;
        }
    }

    /**
     * 动画隐藏弹框
     */
    private void dismissWithAnimation() {
        // Slides the content down by its measured height, fully out of view, and calls dismiss
        // only in onAnimationEnd so the dialog isn't removed mid-animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", 0, contentView.getMeasuredHeight());

        ObjectAnimator.ofFloat(background, "alpha", 1, 0).setDuration(200).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator e) {
                super.onAnimationEnd(e);
                dismiss();
            }
        });
        animator.setDuration(200).start();

    }

    /**
     * 弹框监听事件
     */
    public interface OnMapSelectListener {
        /**
         * 地图上传
         */
        void onMapSelect(TribeMap mapFile);
    }
}
