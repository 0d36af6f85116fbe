/*
 * Binds each locally stored map or skin item to a list row that shows its name, size and icon,
 * plus either a delete checkbox or a use button. The mode comes from isDelete and tabPosition,
 * which setIsDelete changes before it rebinds every row. Each bind recomputes whether the item is
 * in use by comparing its level name with the map or skin record that SharedUtil returns. Using a
 * map saves it and opens room creation; using a skin saves it and copies its file into the game's
 * custom skin slot through skinCustom.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.MCOption;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.AdapterUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.IntentUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 工具列表适配器
 * 皮肤 地图
 */
public class ToolsAdapter extends CommonAdapter<LocalToolsItem> {
    /**
     * When true, rows are tappable to toggle selection, and the delete checkbox replaces the use
     * button if tabPosition also matches fileType.
     */
    private boolean isDelete; // 应该显示复选框还是使用
    private int fileType; // 文件类型
    /**
     * The tab most recently passed in; it is compared with the fixed fileType so that delete mode
     * only shows checkboxes on this adapter's own tab.
     */
    private int tabPosition; // 当前标签页

    /**
     * 构造器
     *
     * @param context    上下文
     * @param datas      工具列表数据集合
     * @param fileType   0：地图，1：皮肤
     * @param isDelete   true表示删除，false表示使用
     * @param layoutId   文件布局Id
     */
    public ToolsAdapter(Context context, List<LocalToolsItem> datas, int fileType, boolean isDelete, int layoutId) {
        super(context, datas, layoutId);
        this.fileType = fileType;
        this.isDelete = isDelete;
        // Starting equal to fileType means an adapter created with isDelete true shows checkboxes
        // at once.
        tabPosition = fileType;
    }

    /**
     * The fileType argument only sets tabPosition; the adapter's own fileType never changes after
     * construction, so passing another tab's index hides the checkboxes.
     */
    public void setIsDelete(boolean isDelete, int fileType) {
        this.isDelete = isDelete;
        tabPosition = fileType;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, final LocalToolsItem item) {
        final TextView tvName = helper.getView(R.id.tvSkinTitle);
        TextView tvSkinSize = helper.getView(R.id.tvSkinSize);// 皮肤大小
        LinearLayout llSelect = helper.getView(R.id.llSelect);//使用与删除选择
        // 使用按钮
        final CheckBox cbOther = helper.getView(R.id.cbOther);
        final CheckBox cbCheck = helper.getView(R.id.cbCheck);//复选框
        RoundImageView ivIcon = helper.getView(R.id.ivIcon);

        tvName.setText(item.getLevelName());
        tvSkinSize.setText(FileUtil.getFileSizeWithByte(mContext, item.getSize()));
        // Both conditions are needed: isDelete alone would also show checkboxes on an adapter
        // whose tab is not the one being edited.
        if (isDelete && tabPosition == fileType) {
            cbCheck.setVisibility(View.VISIBLE);
            cbOther.setVisibility(View.GONE);
        } else {
            cbCheck.setVisibility(View.GONE);
            cbOther.setVisibility(View.VISIBLE);
        }
        AdapterUtils.setIcon(mContext, ivIcon, item.getPicUrl());
        // 使用状态切换：地图仅在已保存时保持选中，皮肤则保存并应用为自定义皮肤
        cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // A map stays checked here only when it is the stored map; otherwise the button
                    // reverts to unchecked, and the click listener set below handles using the map.
                    if (fileType == 0) {
                        cbOther.setChecked(item.getIsUse());
                        cbOther.setText(mContext.getString(item.getIsUse() ? R.string.used : R.string.use));
                    } else {
                        cbOther.setChecked(true);
                        cbOther.setText(mContext.getString(R.string.used));
                        // Saving the skin record first means the rebind below makes checkUse
                        // report this skin as used and every other skin row as unused.
                        SharedUtil.NewInstance(mContext).putSkinString(item.getId() ,item.getLevelName(), item.getSize(), mContext.getString(R.string.skin_cartoon), item.getPicUrl());
                        skinCustom(new File(item.getPath()));
                    }
                } else {
                    cbOther.setChecked(false);
                    cbOther.setText(mContext.getString(R.string.use));
                }
                // Each row's checked state is recomputed from storage on rebind, so after any
                // toggle only the row whose name matches the stored map or skin stays checked.
                notifyDataSetChanged();
            }
        });
        // 选中操作处理
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    item.setIsCheck(true);
                } else {
                    item.setIsCheck(false);
                }
                // Selection is kept on the item rather than the view, so it survives row reuse and
                // can be read back from the data list.
                notifyDataSetChanged();
            }
        });
        if (isDelete) {
            llSelect.setClickable(true);
            llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere in the row flips the checkbox, which then records the
                    // selection on the item through the listener above.
                    cbCheck.setChecked(!cbCheck.isChecked());
                }
            });
        } else {
            llSelect.setOnClickListener(null);
            llSelect.setClickable(false);
        }
        // 使用地图时保存所选地图并进入创建房间
        if (fileType == 0) {
            cbOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Visitors only see the login dialog; nothing is saved and no screen is
                    // opened.
                    if (SharedUtil.NewInstance(mContext).firstJudgeUserIsVisitor()) {
                        CustomDialog.notLogin(mContext, mContext.getText(R.string.logedInCreateRoom).toString());
                    } else {
                        SharedUtil.NewInstance(mContext).putMapString(item.getId(), item.getLevelName(), item.getSize(), mContext.getString(R.string.maps_survival) , item.getVersion(), item.getPicUrl());
                        // Casting mContext to Activity needs the adapter to have been built with
                        // an Activity context; finishing closes this list once the next screen is
                        // launched.
                        IntentUtils.startSpringboardActivity(mContext, 12, mContext.getString(R.string.createRoom), item.getLevelName());
                        ((Activity) mContext).finish();
                    }
                }
            });
        } else {
            cbOther.setOnClickListener(null);
        }
        // The used state is recomputed from storage on every bind. Because both listeners are
        // already attached, these setChecked calls fire them whenever a reused row's state differs
        // from the item's.
        item.setIsUse(checkUse(item.getLevelName()));
        cbCheck.setChecked(item.getIsCheck());
        cbOther.setChecked(item.getIsUse());
    }

    /**
     * Items are matched by level name, not id; a fileType other than 0 or 1 always yields false.
     */
    private boolean checkUse(String name) {
        boolean isUse = false;
        if (fileType == 0) {
            WebMapItem mapItem = SharedUtil.NewInstance(mContext).getMapString();
            isUse = name.equals(mapItem.getName());
        } else if (fileType == 1) {
            WebSkinItem skinItem = SharedUtil.NewInstance(mContext).getSkinString();
            isUse = name.equals(skinItem.getName());
        }
        return isUse;
    }

    /**
     * This is static so it can be called without an adapter. It switches the game's skin type to
     * custom, then replaces custom.png under the minecraftpe folder in external storage with the
     * given file. A copy failure is only printed, so the skin type may already be switched when
     * the copy fails.
     */
    public static  void skinCustom(File skinFile) {
        MCOption.getInstance().setSkinTypeFull("Standard_Custom");
        File skinPath = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
        File custom = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        try {
            if (!skinPath.isDirectory()) {
                skinPath.mkdirs();
            }
            if (custom.exists()) {
                custom.delete();
            }
            FileUtil.copyFile(skinFile, custom);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
