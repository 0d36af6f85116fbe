/*
 * A floating panel where the user picks animals from a grid and adds a chosen count of each to the
 * inventory. The seek bar sets add_number. The Add button calls WorldMapHelper.addItenInventory
 * once for each selected animal with that count, then clears the selection. initView must run
 * before any interaction because it creates the views, the adapter and the listeners.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.AnimalListAdapter;
import com.dramevo.minecraft.mcfloat.entity.Animal;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;

import java.io.IOException;
import java.util.HashMap;

public class FloatAnimalView extends FloatViewBase {
	
	/**
	 * Starts at 1 to match the seek bar's initial progress.
	 */
	private int add_number = 1;
	private TextView txt_number;
	private GridView grid_view_objects;
	private Button btn_add;
	private SeekBar seekBar;
	private AnimalListAdapter adapter;

	public FloatAnimalView(Context context, View floatMenu) {
		super(context, floatMenu, R.id.modify_layout);

	}

	@Override
	public void initView() {
		floatMenu.findViewById(R.id.ll_animal_container).getBackground().setAlpha(230);
		
		txt_number = (TextView) floatMenu.findViewById(R.id.txt_number);
		
		grid_view_objects = (GridView) floatMenu.findViewById(R.id.grid_view_objects);
		// On IOException the grid gets no adapter, and the stack trace is printed.
		try {
			adapter = new AnimalListAdapter(mContext,McEntityList.getAnimalList());
			grid_view_objects.setAdapter(adapter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		grid_view_objects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.addSelectedItem(position);
			}
		});
		
		btn_add = (Button) floatMenu.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A count of 0 takes the else branch, which shows a toast asking for a selection
				// or a minimum count. A positive count with nothing selected does nothing.
				if (add_number > 0) {
					HashMap<Integer, Animal> items = adapter.getSelectedItems();
					for(Animal ani : items.values()){
						// Passes 0 as the first and last arguments, the animal's type id, and the
						// chosen count.
						WorldMapHelper.addItenInventory(0, ani.getTypeId(), add_number, 0);
					}
					adapter.clearSelectedItem();
				} else {
					if(adapter.getSelectedItems().size()==0){
						Toast.makeText(mContext, mContext.getString(R.string.please_select_animal), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, mContext.getString(R.string.add_item_min_tips), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		seekBar = (SeekBar) floatMenu.findViewById(R.id.seekBar);
		// The listener is attached afterwards, so this call does not update txt_number.
		seekBar.setProgress(1);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The progress is used directly as the count, so 0 is possible and disables
				// adding.
				add_number = progress;
				txt_number.setText(String.valueOf(add_number));
			}
		});
	}

}
