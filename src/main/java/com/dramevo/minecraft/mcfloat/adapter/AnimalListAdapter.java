/*
 * Shows animals with an icon and a name, and keeps a toggled selection keyed by list position.
 * Selected cells show a check mark. The selection stays in the adapter until a caller clears it.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.Animal;

import java.util.HashMap;
import java.util.List;

public class AnimalListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Animal> animalList;
	private Class<R.drawable> drawableClass = R.drawable.class;
	/**
	 * Maps position to animal. getSelectedItems returns this same map, so callers see, and can
	 * change, the live selection.
	 */
	private HashMap<Integer, Animal> selectedList = new HashMap<Integer, Animal>();
	
	public AnimalListAdapter(Context context,List<Animal> animalList) {
		this.mContext = context;
		this.animalList = animalList;
	}
	
	@Override
	public int getCount() {
		return animalList != null ? animalList.size() : 0;
	}

	@Override
	public Animal getItem(int position) {
		return animalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A toggle: tapping a position twice removes it. The refresh redraws the check marks.
	 */
	public void addSelectedItem(int position){
		if(selectedList.containsKey(position)){
			selectedList.remove(position);
		}else{
			selectedList.put(position, getItem(position));
		}
		notifyDataSetChanged();
	}
	
	public HashMap<Integer, Animal> getSelectedItems(){
		return selectedList;
	}
	
	public void clearSelectedItem(){
		selectedList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// Inflates a view only when none is recycled, and caches the holder in the tag.
		if(convertView==null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_animal, null);
			mViewHolder.img_animal = (ImageView) convertView.findViewById(R.id.img_animal);
			mViewHolder.item_checked = (ImageView) convertView.findViewById(R.id.item_checked);
			mViewHolder.txt_animal_name = (TextView) convertView.findViewById(R.id.txt_animal_name);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set on every bind because a recycled view keeps its old state.
		if(selectedList.containsKey(position)){
			mViewHolder.item_checked.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.item_checked.setVisibility(View.GONE);
		}
		
		Animal animal = getItem(position);
		if(animal!=null){
			// If the field lookup fails, img_id stays 0 and is passed to setImageResource as it
			// is.
			int img_id=0;
			try {
				// Resolve the drawable resource id from the icon name
				img_id = drawableClass.getDeclaredField(animal.getIcon()).getInt(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			mViewHolder.img_animal.setImageResource(img_id);
			mViewHolder.txt_animal_name.setText(animal.getName());
		}
		
		return convertView;
	}

	public class ViewHolder{
		ImageView img_animal;
		ImageView item_checked;
		TextView txt_animal_name;
	}
}
