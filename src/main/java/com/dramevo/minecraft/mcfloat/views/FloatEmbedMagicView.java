/*
 * Builds enchanted items. The user picks a base Arms from a grid, chooses attributes and their
 * levels in a list, and presses produce to pass the choice to McPatch.CreateEnchantItem. Arms are
 * loaded by ArmsLoader in initView. The grid adapter receives this view as its DataPoster, and
 * postData forwards a chosen Arms to showArms, which swaps the grid for that Arms's attribute
 * list. The reset button and the deluxe toggle change the selected Arms's ArmsAttr objects
 * directly and then redraw the list. Producing needs VIP level 4 or higher and at least one
 * selected attribute.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import app.arms.ArmsLoader;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mcfloat.adapter.FloatEmbedMagicAdapter;
import com.dramevo.minecraft.mcfloat.adapter.FloatEmbedMagicArmsAdapter;
import com.dramevo.minecraft.mcfloat.entity.Arms;
import com.dramevo.minecraft.mcfloat.entity.ArmsAttr;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.lanlalin.mctool.natives.McPatch;

import java.util.ArrayList;
import java.util.List;

public class FloatEmbedMagicView extends RightPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DataPoster {

    private ImageButton armsImageButton;
    private GridView armsGridView;
    private FloatEmbedMagicArmsAdapter armsAdapter;
    private ListView magicListView;
    private FloatEmbedMagicAdapter magicAdapter;
    private ToggleButton deluxeToggle;
    private Button produceButton;
    private List<Arms> armsList;
    /**
     * Null until the first pick; the click and toggle handlers check for null before using it.
     */
    private Arms selectedArms;
    /**
     * Visible only while the arms grid is open.
     */
    private View shadowView;

    public FloatEmbedMagicView(Context mContext, View contentView) {
        super(mContext, contentView, R.id.embedMagic_layout);
    }

    @Override
    protected void initView() {
        armsImageButton = (ImageButton) getViewById(R.id.embedMagicArmsImageButton);
        deluxeToggle = (ToggleButton) getViewById(R.id.deluxeEmbedMagicToggleButton);
        produceButton = (Button) getViewById(R.id.embedMagicProduceButton);
        magicListView = (ListView) getViewById(R.id.embedMagicListView);
        armsGridView = (GridView) getViewById(R.id.embedMagicArmsGV);
        shadowView = (View) getViewById(R.id.vShadow);

        // The grid starts hidden and opens only through the arms button.
        armsGridView.setVisibility(View.GONE);

        // 加载所有魔法道具底座
        armsList = ArmsLoader.loadArms(mContext);

        // 装饰Arms Grid View
        armsAdapter = new FloatEmbedMagicArmsAdapter(mContext, armsList, R.layout.pm_float_embed_magic_arm_item, this);
        // This view is passed as the adapter's DataPoster, so postData is where a chosen Arms
        // comes in.
        armsGridView.setAdapter(armsAdapter);


        deluxeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        produceButton.setOnClickListener(this);
        armsImageButton.setOnClickListener(this);
        // Registered last, so this is the toggle's listener in effect.
        deluxeToggle.setOnCheckedChangeListener(this);
    }

    /**
     * 选择了指定的Arms
     *
     * @param selectedArms
     */
    public void showArms(Arms selectedArms) {
        // selectedArms must be non-null. The arms button, the produce button and the deluxe toggle
        // all read it, and skip it until an arms is picked.
        this.selectedArms = selectedArms;
        armsImageButton.setImageResource(this.selectedArms.getIconRes());
        // Closes the picker: the grid and shadow are hidden, the list is shown, and the arms
        // button, which was disabled while the grid was open, is enabled again.
        armsGridView.setVisibility(View.GONE);
        armsImageButton.setEnabled(true);
        shadowView.setVisibility(View.GONE);
        magicListView.setVisibility(View.VISIBLE);

        // The adapter is created on the first pick and reused for later picks.
        if (magicAdapter == null) {
            // 展示指定Arms的所有魔法选择列表
            magicAdapter = new FloatEmbedMagicAdapter(mContext, new ArrayList<ArmsAttr>(), R.layout.float_embed_magic_item_layout);
            magicListView.setAdapter(magicAdapter);

        }
        magicAdapter.resetAllData(this.selectedArms.getAttrs());

    }

    @Override
    public void postData(Object data) {
        // The data must be an Arms, or this cast throws ClassCastException.
        Arms arms = (Arms) data;
        this.showArms(arms);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.embedMagicArmsImageButton:
                // 重置所有属性的选择和等级
                if (this.selectedArms != null) {
                    // Reopening the picker resets every attribute to unselected at its maximum
                    // level, so the next pick starts from defaults.
                    for (ArmsAttr armsAttr : this.selectedArms.getAttrs()) {
                        armsAttr.setSelect(false);
                        armsAttr.setLevel(armsAttr.getMax());
                        magicAdapter.notifyDataSetChanged();
                    }
                }
                magicListView.setVisibility(View.GONE);
                armsGridView.setVisibility(View.VISIBLE);
                // The button stays disabled until showArms runs after a pick.
                armsImageButton.setEnabled(false);
                shadowView.setVisibility(View.VISIBLE);
                break;

            case R.id.embedMagicProduceButton:
                int vipLevel = AccountCenter.NewInstance().getVip();
                // Below VIP level 4, only a hint toast is shown.
                if (vipLevel >= 4) {
                    if (this.selectedArms == null) {
                        break;
                    }
                    boolean isChecked = false;
                    // Holds an [id, level] row for each selected attribute, and rows left unused
                    // stay {0,0}. For example, selecting id 3 at level 5 and id 9 at level 2 gives
                    // attrs[0]={3,5} and attrs[1]={9,2}.
                    int[][] attrs = new int[25][2];
                    int index = 0;

                    List<ArmsAttr> armsAttrList = this.selectedArms.getAttrs();
                    for (int i = 0; i < armsAttrList.size(); i++) {
                        ArmsAttr armsAttr = armsAttrList.get(i);
                        if (armsAttr.isSelect()) {
                            isChecked = true;
                            attrs[index][0] = armsAttr.getId();
                            attrs[index][1] = armsAttr.getLevel();
                            index++;
                        }
                    }

                    // With nothing selected there is no native call and no toast.
                    if (isChecked) {
                        // 制作附魔物品
                        boolean bool = McPatch.CreateEnchantItem(this.selectedArms.getId(), attrs);
                        // The boolean returned by the native call picks the success or failure
                        // message.
                        GeneralUtils.showToast(mContext, bool ? mContext
                                .getString(R.string.produce_successful) : mContext
                                .getString(R.string.produce_failed));
                    }
                } else {
                    GeneralUtils.showToastResId(mContext, R.string.mvp_dont_embed_magic_hint);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before any Arms is picked, the toggle changes no data.
        if (this.selectedArms == null) {
            return;
        }
        for (ArmsAttr armsAttr : this.selectedArms.getAttrs()) {
            // On sets every attribute to selected at level 100; off clears the selection and
            // restores each level to its maximum. For example, an attribute with max 5 goes to 100
            // when on and back to 5 when off.
            armsAttr.setLevel(isChecked ? 100 : armsAttr.getMax());
            armsAttr.setSelect(isChecked);
        }
        magicAdapter.notifyDataSetChanged();

    }

}
