/*
 * Lets the player pick items from category lists and add them to the game inventory. Each category
 * tab highlights itself and loads its item list from a raw resource into an ItemListAdapter shown
 * in a grid, and tapping grid cells records selections in the adapter. The seek bar sets the
 * count, and the add button passes each selected item with that count to WorldMapHelper, then
 * clears the selection. The blocks tab is selected and loaded when the view is built.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.ItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.PackItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 添加物品面板
 */

public class ItemPickerView extends RightPanel {

    public TextView blocksTab, oreTab, toolsTab, foodTab, plantTab, dyeTab, othersTab;
    public TextView countText, selectedTab;
    public EditText searchEdit;
    public ImageButton searchButton;
    public GridView itemGrid;
    public Button addButton;
    public SeekBar countSeekBar;
    public ItemListAdapter itemAdapter;
    /**
     * Count added per selected item; it starts at 1 and afterwards follows the seek bar, so it can
     * reach 0.
     */
    public int itemCount = 1;

    public ItemPickerView(Context context, View view) {
        super(context, view,R.id.goods_layout);
    }

    @Override
    public void initView() {

        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tabs are matched by view id; each pairs its highlight with the raw item list it
                // loads.
                switch (view.getId()) {
                    case R.id.txt_fangkuai:
                        selectTab(blocksTab);
                        loadItems(R.raw.mc_item_blocks);
                        break;
                    case R.id.txt_kuanwu:
                        selectTab(oreTab);
                        loadItems(R.raw.mc_item_ore);
                        break;
                    case R.id.txt_tools:
                        selectTab(toolsTab);
                        loadItems(R.raw.mc_item_tool);
                        break;
                    case R.id.txt_food:
                        selectTab(foodTab);
                        loadItems(R.raw.mc_item_food);
                        break;
                    case R.id.txt_zhiwu:
                        selectTab(plantTab);
                        loadItems(R.raw.mc_item_plant);
                        break;
                    case R.id.txt_ranse:
                        selectTab(dyeTab);
                        loadItems(R.raw.mc_item_dye);
                        break;
                    case R.id.txt_others:
                        selectTab(othersTab);
                        loadItems(R.raw.mc_item_others);
                        break;
                }
            }
        };

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_add_item:
                        addSelectedItems();
                        break;
                }
            }
        };

        blocksTab = (TextView) getViewById(R.id.txt_fangkuai);
        blocksTab.setOnClickListener(tabListener);

        oreTab = (TextView) getViewById(R.id.txt_kuanwu);
        oreTab.setOnClickListener(tabListener);

        toolsTab = (TextView) getViewById(R.id.txt_tools);
        toolsTab.setOnClickListener(tabListener);

        foodTab = (TextView) getViewById(R.id.txt_food);
        foodTab.setOnClickListener(tabListener);

        plantTab = (TextView) getViewById(R.id.txt_zhiwu);
        plantTab.setOnClickListener(tabListener);

        dyeTab = (TextView) getViewById(R.id.txt_ranse);
        dyeTab.setOnClickListener(tabListener);

        othersTab = (TextView) getViewById(R.id.txt_others);
        othersTab.setOnClickListener(tabListener);

        countText = (TextView) getViewById(R.id.txt_item_number);
        addButton = (Button) getViewById(R.id.btn_add_item);
        addButton.setOnClickListener(clickListener);

        searchEdit = (EditText) getViewById(R.id.edit_search);
        searchButton = (ImageButton) getViewById(R.id.btn_img_search);
        searchButton.setOnClickListener(clickListener);

        itemGrid = (GridView) getViewById(R.id.grid_view_items);
        itemAdapter = new ItemListAdapter(mContext);
        itemGrid.setAdapter(itemAdapter);
        // Opens on the blocks category, after the adapter is attached so the loaded items appear
        // in the grid.
        selectTab(blocksTab);
        loadItems(R.raw.mc_item_blocks);

        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the tapped position to the adapter, whose selected-items map
                // addSelectedItems reads later.
                itemAdapter.addSelectedItem(position);
            }
        });

        countSeekBar = (SeekBar) getViewById(R.id.sb_items);
        // Set before the listener is attached, so this call does not update itemCount or
        // countText.
        countSeekBar.setProgress(1);
        countSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                itemCount = i;
                countText.setText(String.valueOf(itemCount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void addSelectedItems(){

        // A zero count shows the minimum tip and an empty selection shows the select tip; nothing
        // is added in either case.
        if (itemCount < 1) {
            Toast.makeText(mContext,mContext.getString(R.string.add_item_min_tips),Toast.LENGTH_SHORT).show();
        } else if (itemAdapter.getSelectedItems().size() == 0) {
            Toast.makeText(mContext,mContext.getString(R.string.please_select_packitem),Toast.LENGTH_SHORT).show();
        } else {
            // Each selected item gets its own call with the same count: two items selected at a
            // count of 5 make two calls, each adding 5 of one item by its type and sub id.
            for (PackItem item : itemAdapter.getSelectedItems().values()) {
                WorldMapHelper.addItenInventory(1, item.getTypeId(), itemCount, item.getSubId());
            }
            // Clearing afterwards means another tap on the add button with no new picks hits the
            // empty-selection tip.
            itemAdapter.clearSelectedItem();
        }
    }

    /**
     * Highlights the new tab before resetting the previous one to a transparent background and the
     * normal font color, then records the new tab; selectedTab is null only on the first call.
     */
    public void selectTab(TextView textView) {
        textView.setBackgroundColor(mContext.getResources().getColor(R.color.float_bg_color_item));
        textView.setTextColor(mContext.getResources().getColor(R.color.float_font_color_1));
        if (selectedTab != null) {
            selectedTab.setBackgroundColor(0);
            selectedTab.setTextColor(mContext.getResources().getColor(R.color.float_font_color));
        }
        selectedTab = textView;
    }

    public void loadItems(int resId) {
        try {
            ArrayList<PackItem> items = McEntityList.getItemList(resId);
            itemAdapter.resetItems(items);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
