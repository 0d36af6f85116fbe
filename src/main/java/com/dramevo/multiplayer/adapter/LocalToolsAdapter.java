/*
 * Binds locally stored skin or map entries (LocalToolsItem) into list rows, showing either an
 * action checkbox (cb) or a selection checkbox (cb2). For skins (type 1), checking the action box
 * copies the file through applySkinFile and records it in LocalDataCache. For maps (type 0), a
 * click saves the map and starts room creation through SpringboardLauncher. Each bind first
 * replaces the listeners, then restores both checkbox states while the shared binding flag is set,
 * so restoring does not repeat those side effects or start a refresh loop.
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
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LocalToolsAdapter extends BaseItemAdapter {

    /**
     * When true and selectedType equals type, rows show the selection checkbox instead of the
     * action checkbox.
     */
    private boolean checkable;
    /**
     * Fixed per adapter: 1 formats rows as skins, 0 as maps; isInUse returns false for any other
     * value.
     */
    private int type;
    private int selectedType;
    /**
     * True only while bindLocalTool restores checkbox states; both listeners test it to skip
     * applying a skin and to skip notifyDataSetChanged.
     */
    private boolean binding;

    public LocalToolsAdapter(Context context, List<LocalToolsItem> list, int type, boolean checkable, int layoutId) {
        super(context, list, layoutId);

        this.type = type;
        this.checkable = checkable;
        this.selectedType = type;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindLocalTool(viewHolder, (LocalToolsItem) object);
    }

    /**
     * Switches every row at once; selection mode appears only when selectedType equals this
     * adapter's type, so selectedType 0 leaves a skin list (type 1) in action mode.
     */
    public void updateSelection(boolean checkable, int selectedType) {
        this.checkable = checkable;
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void bindLocalTool(ViewHolder2 viewHolder2, final LocalToolsItem item) {
        TextView skinTitle = viewHolder2.getView(R.id.tvSkinTitle);
        TextView skinSize = viewHolder2.getView(R.id.tvSkinSize);
        LinearLayout selectLayout = viewHolder2.getView(R.id.llSelect);
        final CheckBox cb = viewHolder2.getView(R.id.cbOther);
        final CheckBox cb2 = viewHolder2.getView(R.id.cbCheck);
        RoundImageView iv = viewHolder2.getView(R.id.ivIcon);
        skinTitle.setText(item.getLevelName());
        if (type == 1) {
            skinSize.setText(mContext.getString(R.string.skinSize, FileUtil.formatFileSize(mContext, Long.valueOf(item.getSize()))));
        } else {
            skinSize.setText(mContext.getString(R.string.mapSize, FileUtil.formatFileSize(mContext, Long.valueOf(item.getSize()))));
        }
        if (checkable && (selectedType == type)) {
            cb2.setVisibility(View.VISIBLE);
            cb.setVisibility(View.GONE);
        } else {
            cb2.setVisibility(View.GONE);
            cb.setVisibility(View.VISIBLE);
        }

        ViewHelper.loadAvatar(mContext, iv, item.getPicUrl());
        // Replaced on every bind so a recycled row never keeps the listener of the item it showed
        // before.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A map's action box never stays checked; the click listener set further down
                    // handles the tap instead.
                    if (type == 0) {
                        cb.setChecked(false);
                        cb.setText(mContext.getString(R.string.use));
                    } else {
                        cb.setChecked(true);
                        cb.setText(mContext.getString(R.string.used));//替换为“使用中”
                        // Skipped while binding, so re-binding a row whose skin is already in use
                        // does not copy the file again.
                        if (!binding) {
                            //使用皮肤(复制到启动器皮肤目录))
                            if (applySkinFile(new File(item.getPath()))) {//params1:需要应用的皮肤的路径
                                //保存已使用的item
                                LocalDataCache.getInstance().saveSkinInfo(item.getId(), item.getLevelName(), item.getSize(),mContext.getString(R.string.skin_cartoon),item.getPicUrl());
                            } else {
                                // A failed copy unchecks the box so the row does not show the skin
                                // as used.
                                cb.setChecked(false);
                            }
                        }
                    }
                } else {
                    cb.setChecked(false);
                    cb.setText(mContext.getString(R.string.use));
                }
                // Re-binds all rows so each one recomputes its in-use state from LocalDataCache.
                if (!binding) notifyDataSetChanged();
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stored on the item so the selection survives view recycling and is restored
                    // at the end of bind.
                    item.setIsCheck(true);
                } else {
                    item.setIsCheck(false);
                }
                if (!binding) notifyDataSetChanged();
            }
        });

        // In selection mode a tap anywhere on the row toggles cb2, whose listener then updates the
        // item.
        if (checkable) {
            selectLayout.setClickable(true);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb2.setChecked(!cb2.isChecked());
                }
            });
        } else {
            selectLayout.setOnClickListener(null);
            selectLayout.setClickable(false);
        }
        if (type == 0) {
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest who is not logged in gets a prompt, and nothing is saved or
                    // launched.
                    if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                        AppDialog.showLogoutPrompt(mContext, mContext.getText(R.string.logedInCreateRoom).toString());
                    } else {
                        //保存已使用的item
                        LocalDataCache.getInstance().saveMapItemToPrefs(item.getId(), item.getLevelName(), item.getSize(),mContext.getString(R.string.maps_survival), item.getVersion(),item.getPicUrl());
                        // The map is saved before launching, and the current screen is then
                        // finished, which needs mContext to be an Activity or the cast throws
                        // ClassCastException.
                        SpringboardLauncher.startSpringboardWithParam(mContext, 12, mContext.getString(R.string.createRoom), item.getLevelName());
                        ((Activity) mContext).finish();
                    }
                }
            });
        } else {
            cb.setOnClickListener(null);
        }
        // In-use state comes from the cache, not the item, so it follows whichever skin or map was
        // last saved.
        item.setIsUse(isInUse(item.getLevelName()));
        // The listeners are already attached, so these setChecked calls fire them; the flag limits
        // them to label and check updates.
        binding = true;
        cb2.setChecked(item.getIsCheck());
        cb.setChecked(item.getIsUse());
        binding = false;
    }


    /**
     * Matches by level name, so two entries with the same name both show as in use.
     */
    private boolean isInUse(String levelName) {
        if (type == 0) {
            return levelName.equals(LocalDataCache.getInstance().getMapItem().getName());
        } else if (type == 1) {
            return levelName.equals(LocalDataCache.getInstance().getSkinItem().getName());
        }
        return false;
    }


    /**
     * Switches the game to the custom skin type and copies the given file
     * to the Minecraft PE custom skin file (custom.png).
     *
     * @param skinFile the skin file to apply
     * @return whether the copy succeeded
     */

    public static boolean applySkinFile(File skinFile) {
        // Set before the copy, so the skin type stays switched even when the copy fails and false
        // is returned.
        MCOption.getInstance().setSkinTypeFull("Standard_Custom");
        final File dstDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/");
        final File dstFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        try {
            if (!dstDir.isDirectory())
                dstDir.mkdirs();
            if (dstFile.exists())
                dstFile.delete();
            FileUtil.copyFile(skinFile, dstFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
