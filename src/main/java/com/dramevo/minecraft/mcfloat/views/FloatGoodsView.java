/*
 * Item picker that gives chosen items to the player. Seven tabs each highlight themselves through
 * clickSubTab and load one raw resource list into ItemListAdapter through resetAdapter. Grid taps
 * add positions to the adapter's selection, the slider sets add_number, and the add button passes
 * each selected item with that count to WorldMapHelper.addItenInventory, then clears the
 * selection. The blocks tab is loaded and highlighted at init.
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
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.ItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.PackItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 浮球物品界面
 * 
 */
public class FloatGoodsView extends FloatViewBase {

	public TextView txt_fangkuai;
	public TextView txt_kuanwu;
	public TextView txt_tools;
	public TextView txt_food;
	public TextView txt_zhiwu;
	public TextView txt_ranse;
	public TextView txt_others;
	public TextView txt_item_number;
	public Button btn_add_item;
	public ImageButton btn_img_search;
	public EditText edit_search;
	public GridView grid_view_items;
	public ItemListAdapter adapter;
	public SeekBar sb_items;

	/**
	 * Highlighted tab; null until the first clickSubTab call.
	 */
	public TextView last_click;
	/**
	 * Count given per selected item; it starts at 1 to match the slider's initial progress and
	 * follows the slider after that.
	 */
	public int add_number = 1;

	public FloatGoodsView(Context context, View view) {
		super(context, view, R.id.goods_layout);
	}

	@Override
	public void initView() {
		floatMenu.findViewById(R.id.ll_goods_container).getBackground()
				.setAlpha((int) 230);
		// Each tab highlights itself first, then swaps the grid contents to its raw list.
		View.OnClickListener onTabClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.txt_fangkuai:
					clickSubTab(txt_fangkuai);
					resetAdapter(R.raw.mc_item_blocks);
					break;
				case R.id.txt_kuanwu:
					clickSubTab(txt_kuanwu);
					resetAdapter(R.raw.mc_item_ore);
					break;
				case R.id.txt_tools:
					clickSubTab(txt_tools);
					resetAdapter(R.raw.mc_item_tool);
					break;
				case R.id.txt_food:
					clickSubTab(txt_food);
					resetAdapter(R.raw.mc_item_food);
					break;
				case R.id.txt_zhiwu:
					clickSubTab(txt_zhiwu);
					resetAdapter(R.raw.mc_item_plant);
					break;
				case R.id.txt_ranse:
					clickSubTab(txt_ranse);
					resetAdapter(R.raw.mc_item_dye);
					break;
				case R.id.txt_others:
					clickSubTab(txt_others);
					resetAdapter(R.raw.mc_item_others);
					break;
				}
			}
		};

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_add_item:
					addItemsToWorldMap();
					break;
				}
			}
		};
		txt_fangkuai = (TextView) floatMenu.findViewById(R.id.txt_fangkuai);
		txt_fangkuai.setOnClickListener(onTabClickListener);
		txt_kuanwu = (TextView) floatMenu.findViewById(R.id.txt_kuanwu);
		txt_kuanwu.setOnClickListener(onTabClickListener);
		txt_tools = (TextView) floatMenu.findViewById(R.id.txt_tools);
		txt_tools.setOnClickListener(onTabClickListener);
		txt_food = (TextView) floatMenu.findViewById(R.id.txt_food);
		txt_food.setOnClickListener(onTabClickListener);
		txt_zhiwu = (TextView) floatMenu.findViewById(R.id.txt_zhiwu);
		txt_zhiwu.setOnClickListener(onTabClickListener);
		txt_ranse = (TextView) floatMenu.findViewById(R.id.txt_ranse);
		txt_ranse.setOnClickListener(onTabClickListener);
		txt_others = (TextView) floatMenu.findViewById(R.id.txt_others);
		txt_others.setOnClickListener(onTabClickListener);
		txt_item_number = (TextView) floatMenu.findViewById(R.id.txt_item_number);
		btn_add_item = (Button) floatMenu.findViewById(R.id.btn_add_item);
		btn_add_item.setOnClickListener(onClickListener);
		edit_search = (EditText) floatMenu.findViewById(R.id.edit_search);
		btn_img_search = (ImageButton) floatMenu.findViewById(R.id.btn_img_search);
		btn_img_search.setOnClickListener(onClickListener);
		grid_view_items = (GridView) floatMenu.findViewById(R.id.grid_view_items);

		// The adapter must be set before the first resetAdapter call below fills it.
		adapter = new ItemListAdapter(mContext);
		grid_view_items.setAdapter(adapter);
		clickSubTab(txt_fangkuai);
		resetAdapter(R.raw.mc_item_blocks);
		
		grid_view_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.addSelectedItem(position);
			}
		});
		sb_items = (SeekBar) floatMenu.findViewById(R.id.sb_items);
		// Set before the listener is attached, so txt_item_number is not updated by this call.
		sb_items.setProgress(1);
		sb_items.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		             
		            @Override
		            public void onStopTrackingTouch(SeekBar seekBar) {
		                
		            }
		             
		            @Override
		            public void onStartTrackingTouch(SeekBar seekBar) {
		               
		            }
		             
		            @Override
		            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		            	// Progress can reach 0; addItemsToWorldMap refuses a count below 1.
		            	add_number = progress;
		                txt_item_number.setText(String.valueOf(add_number));
		            }
		});
	}
	
	/**
	 * Rejects a count below 1, then an empty selection, each with a toast. Otherwise, with 3 items
	 * selected and add_number 5, it makes three calls, each adding 5 of that item's type and sub
	 * id.
	 */
	private void addItemsToWorldMap() {
		if (add_number < 1) {
			Toast.makeText(mContext, mContext.getString(R.string.add_item_min_tips), Toast.LENGTH_SHORT).show();;
			return ;
		}
		if (adapter.getSelectedItems().size() == 0) {
			Toast.makeText(mContext, mContext.getString(R.string.please_select_packitem), Toast.LENGTH_SHORT).show();;
			return ;
		}
		
		HashMap<Integer, PackItem> items = adapter.getSelectedItems();
		Iterator<PackItem> it = items.values().iterator();
		while (it.hasNext()) {
			PackItem item = it.next();
			WorldMapHelper.addItenInventory(1, item.getTypeId(), add_number, item.getSubId());
		}
		// The selection is cleared only after every selected item has been sent.
		adapter.clearSelectedItem();
	}

	/**
	 * Highlights the new tab first, then resets whichever tab was highlighted before it to a
	 * transparent background and the normal text color.
	 */
	public void clickSubTab(TextView textView) {
		textView.setBackgroundColor(mContext.getResources().getColor(
				R.color.float_bg_color_item));
		textView.setTextColor(mContext.getResources().getColor(
				R.color.float_font_color_1));

		if (last_click != null) {
			// Color 0 is fully transparent in ARGB.
			last_click.setBackgroundColor(0);
			last_click.setTextColor(mContext.getResources().getColor(
					R.color.float_font_color));
		}
		last_click = textView;
	}

	/**
	 * On IOException the trace is printed and the adapter keeps its previous items.
	 */
	public void resetAdapter(int raw_file_id) {
		try {
			ArrayList<PackItem> items = McEntityList
					.getItemList(raw_file_id);
			adapter.resetItems(items);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
