/*
 * A list adapter that shows pack items with an icon, a name and a tick mark on the selected
 * positions. Selection is a map from list position to item, changed by the toggle, select-all,
 * clear and reset methods, and each one ends with notifyDataSetChanged so that getView redraws the
 * ticks. Each item's icon text is the name of an R.drawable field, which is turned into a drawable
 * id by reflection.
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
import com.dramevo.minecraft.mcfloat.entity.PackItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemListAdapter extends BaseAdapter {
	private ArrayList<PackItem> itemList;
	private Context mContext;
	/**
	 * Keys are list positions, so the entries only match the rows while the list order stays the
	 * same; resetItems clears the map before replacing the list.
	 */
	private HashMap<Integer, PackItem> selectedList = new HashMap<Integer, PackItem>();

	private Class mImageClass = R.drawable.class;

	public ItemListAdapter(Context context) {
		this.mContext = context;
		itemList = new ArrayList<PackItem>();
	}

	public ItemListAdapter(Context context, ArrayList<PackItem> items) {
		this.mContext = context;
		this.itemList = items;
	}

	public int getCount() {
		return itemList != null ? itemList.size() : 0;
	}

	public PackItem getItem(int position) {
		return itemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A position that is not yet selected is added with its current item, and a selected one is
	 * removed, so two calls with the same position cancel out.
	 */
	public void addSelectedItem(int pos) {
		if (!selectedList.containsKey(pos))
			selectedList.put(pos, getItem(pos));
		else
			selectedList.remove(pos);
		notifyDataSetChanged();
	}

	public HashMap<Integer, PackItem> getSelectedItems() {
		return selectedList;
	}

	public void clearSelectedItem() {
		selectedList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Every position is selected; positions already selected stay selected.
	 */
	public void selectAllItems() {
		for (int i = 0; i < itemList.size(); i++) {
			selectedList.put(i, getItem(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * The old list is left unmodified; items replaces it as given.
	 */
	public void resetItems(ArrayList<PackItem> items) {
		// clearSelectedItem already notifies using the old list; the notify after the swap is the
		// one that makes the view pick up the new count and rows.
		clearSelectedItem();
		this.itemList = items;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_item, null);

			holder.img_animal = (ImageView) convertView
					.findViewById(R.id.img_animal);
			holder.item_checked = (ImageView) convertView
					.findViewById(R.id.item_checked);
			holder.txt_animal_name = (TextView) convertView
					.findViewById(R.id.txt_animal_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The visibility is set in both branches because a recycled row may still show the tick
		// from the position it showed before.
		if (selectedList.containsKey(position)) {
			holder.item_checked.setVisibility(View.VISIBLE);
		} else {
			holder.item_checked.setVisibility(View.GONE);
		}

		int mImageResourceId = 0;
		PackItem item = getItem(position);
		// getItem returns null only if the list holds a null element; in that case the row keeps
		// its old image and name.
		if (item != null) {
			try {
				// If no field of R.drawable has the icon's name, the exception is printed and the
				// id stays 0 when it is passed to setImageResource.
				mImageResourceId = mImageClass.getDeclaredField(item.getIcon())
						.getInt(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			holder.img_animal.setImageResource(mImageResourceId);
			holder.txt_animal_name.setText(item.getName());
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView img_animal, item_checked;
		TextView txt_animal_name;
	}
}
