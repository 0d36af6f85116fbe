/*
 * A list adapter that shows bag items, each with an icon, a name and a count, and a tick mark on
 * the positions the user has selected. Selection is kept as a map from list position to item. The
 * toggle, select-all, clear and reset methods all share that map, and each one ends with
 * notifyDataSetChanged so that getView redraws the tick marks. getView looks up each item's icon
 * text by its id and data, splits it into an image name and a display name, and turns the image
 * name into a drawable id by reflection on R.drawable.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BagItemListAdapter extends BaseAdapter {
	private List<BagItem> itemList;
	private Context mContext;
	/**
	 * Keys are list positions, not item ids, so the map only matches the rows while the list order
	 * stays the same; resetItems clears it before swapping the list.
	 */
	private HashMap<Integer, BagItem> selectedList = new HashMap<Integer, BagItem>();

	private Class mImageClass = R.drawable.class;

	public BagItemListAdapter(Context context) {
		this.mContext = context;
		itemList = new ArrayList<BagItem>();
	}

	public BagItemListAdapter(Context context, List<BagItem> items) {
		this.mContext = context;
		this.itemList = items;
	}

	public int getCount() {
		return itemList != null ? itemList.size() : 0;
	}

	public BagItem getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A position that is not in the map is added with its current item, and one already present is
	 * removed, so two calls with the same position cancel out.
	 */
	public void addSelectedItem(int pos) {
		if (!selectedList.containsKey(pos))
			selectedList.put(pos, getItem(pos));
		else
			selectedList.remove(pos);
		notifyDataSetChanged();
	}

	public HashMap<Integer, BagItem> getSelectedItems() {
		return selectedList;
	}

	public void clearSelectedItem() {
		selectedList.clear();
		notifyDataSetChanged();
	}

	/**
	 * The map is cleared first and then filled for every index from 0 to size minus 1, so
	 * afterwards it holds exactly one entry per current item.
	 */
	public void selectAllItems() {
		selectedList.clear();
		for (int i = 0; i < itemList.size(); i++) {
			selectedList.put(i, getItem(i));
		}
		notifyDataSetChanged();
	}

	public void resetItems(List<BagItem> items) {
		clearSelectedItem();
		this.itemList = items;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_my_bagitem, null);

			holder.img_animal = (ImageView) convertView
					.findViewById(R.id.img_animal);
			holder.item_checked = (ImageView) convertView
					.findViewById(R.id.item_checked);
			holder.txt_animal_name = (TextView) convertView
					.findViewById(R.id.txt_animal_name);
			holder.txt_number = (TextView) convertView
					.findViewById(R.id.txt_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (selectedList.containsKey(position)) {
			holder.item_checked.setVisibility(View.VISIBLE);
		} else {
			holder.item_checked.setVisibility(View.GONE);
		}

		int mImageResourceId = 0;
		BagItem item = getItem(position);
		// The lookup key is the id and the data joined by a dash; for example, id 35 and data 14
		// give "35-14".
		String icon = McEntityList.getIcon(
				String.format("%d-%d", item.getId(), item.getData()));
		// When nothing is found, only a log line is written, and a recycled row keeps whatever
		// image and texts it showed last.
		if (icon == null) {
			Log.i("BagitemListAdapter", String.format(
					"icon is null id: %d, data: %d, count: %d, index: %d",
					item.getId(), item.getData(), item.getCount(),
					item.getIndex()));
		} else {
			// The part before the first '#' names a drawable field, and the part after it is the
			// text shown as the item name.
			String imageName = icon.split("#")[0];
			String name = icon.split("#")[1];
			if (item != null) {
				try {
					// This reads the static int field of R.drawable named imageName; if there is
					// no such field, the exception is printed and the id stays 0 when it is passed
					// to setImageResource.
					mImageResourceId = mImageClass.getDeclaredField(imageName)
							.getInt(null);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
				holder.img_animal.setImageResource(mImageResourceId);
				holder.txt_animal_name.setText(name);
				holder.txt_number.setText(String.valueOf(item.getCount()));
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView img_animal, item_checked;
		TextView txt_animal_name;
		TextView txt_number;
	}
}
